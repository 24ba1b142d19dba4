@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import spay.sdk.ui.PaymentRepository2
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class RepositoryCallContinuation(
    val `$this`: PaymentRepository2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var `L$0`: PaymentRepository2? = null

    var result: Result<Any?> = Result.success(null)

    var label = 0

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // Setting the sign bit tells execute it is resuming with this frame rather than starting a
        // fresh call.
        label = label or Int.MIN_VALUE
        return PaymentRepository2.execute(`$this`, null, null, this)
    }
}
