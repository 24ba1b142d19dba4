@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.spay

import spay.sdk.ui.CardFetcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MethodContinuation(
    @JvmField val target: CardFetcher,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField
    var receiver: CardFetcher? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks label as a resumption, so fetch continues from its saved
        // state rather than starting a fresh call.
        label = label or Int.MIN_VALUE
        // Resumes the suspended fetch with this continuation.
        return (target::fetch as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
