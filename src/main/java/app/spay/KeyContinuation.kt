@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.ui.CollectorWrapperB

/**
 * Continuation for owner.process. The result it resumed with and label are kept on this object.
 */
class KeyContinuation(
    private val owner: CollectorWrapperB,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return owner.process(null as String?, this)
    }
}
