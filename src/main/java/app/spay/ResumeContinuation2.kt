@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.spay

import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.ui.PaymentApiImpl

/**
 * Continuation of PaymentApiImpl.execute.
 */
class ResumeContinuation2(
    private val owner: PaymentApiImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var stateMachine: PaymentApiImpl? = null
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit while keeping the other flag bits, then re-enters execute with this
        // continuation carrying the result.
        flags = flags or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
