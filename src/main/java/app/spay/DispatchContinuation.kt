@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import spay.sdk.ui.CardsStore
import spay.sdk.ui.PaymentRepository2
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineDispatcher

public class DispatchContinuation(
    val `$this`: PaymentRepository2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * These fields keep the arguments and receiver for loadCards across its suspension points.
     */
    var `L$1`: CardsStore? = null

    var `L$0`: PaymentRepository2? = null

    var `L$2`: CoroutineDispatcher? = null

    var result: Result<Any?> = Result.success(null)

    var label = 0

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // The sign bit marks a resume; loadCards reads its state from these fields, not the null
        // arguments.
        label = label or Int.MIN_VALUE
        return `$this`.loadCards(null, null, this)
    }
}
