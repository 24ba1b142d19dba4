package app.spay

import spay.sdk.ui.PaymentApiImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of sink.execute; resuming re-enters execute with this continuation.
 */
class ResumeContinuation(
    val sink: PaymentApiImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var owner: PaymentApiImpl? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks that the call is being resumed.
        stateFlags = stateFlags or Int.MIN_VALUE
        return sink.execute(null, this)
    }
}
