@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.spay

import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.ui.PaymentHandler

/**
 * Continuation of PaymentHandler.handle.
 */
class PaymentContinuation(
    private val owner2: PaymentHandler,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var owner: PaymentHandler? = null
    var savedArg: Any? = null
    var key: String? = null
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit without clearing other flag bits before re-entering handle.
        flags = flags or Int.MIN_VALUE
        // Both leading arguments are null; handle gets its saved state through this continuation.
        return owner2.handle(null, null, this)
    }
}
