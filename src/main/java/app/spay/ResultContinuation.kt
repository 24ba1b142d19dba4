@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.spay

import core.InitService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(
    @JvmField val owner: InitService,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells initialize() this is a resumption, so it continues from the step
        // stored in label.
        label = label or Int.MIN_VALUE
        // Resumes the suspended initialize() with this continuation.
        return (owner::initialize as (Continuation<Any?>) -> Any?)(this)
    }
}
