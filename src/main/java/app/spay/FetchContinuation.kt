@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import spay.sdk.ui.CardFetcher
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class FetchContinuation(
    val `$this`: CardFetcher,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var `L$0`: CardFetcher? = null

    var result: Result<Any?> = Result.success(null)

    var label = 0

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // The sign bit marks a resume, so fetch picks up from the saved label rather than starting
        // again.
        label = label or Int.MIN_VALUE
        return `$this`.fetch(null, this)
    }
}
