@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.ui.SdkConfigHolder

/**
 * Continuation for owner.load. The result it resumed with and label are kept on this object.
 */
class StateContinuation(
    private val owner: SdkConfigHolder,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    var stateA: SdkConfigHolder? = null
    var stateB: SdkConfigHolder? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return owner.load(this)
    }
}
