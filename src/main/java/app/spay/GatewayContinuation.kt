@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import spay.sdk.ui.PaymentGateway
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended PaymentGateway.process call so it can resume.
 */
public class GatewayContinuation(
        val owner: PaymentGateway,
        continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the suspending function.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters process with this continuation, which carries the resume result.
        return owner.process(null, this)
    }
}
