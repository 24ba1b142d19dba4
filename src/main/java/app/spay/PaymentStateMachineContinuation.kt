@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import spay.sdk.ui.PaymentStateMachine
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended PaymentStateMachine.execute call so it can resume.
 */
public class PaymentStateMachineContinuation(
        val owner: PaymentStateMachine,
        continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the suspending function.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters execute with this continuation, which carries the resume result.
        return owner.execute(this)
    }
}
