/*
 * Parses text with OfferParser only when the snapshot's state is one of the accepted kinds, and
 * returns null otherwise.
 */
package app.spay

import spay.sdk.ui.DefaultState
import spay.sdk.ui.OfferParser
import core.ResultProviderEmpty
import core.ResultProviderLoading
import spay.sdk.ui.ResultWrapper
import spay.sdk.ui.RetryState
import spay.sdk.ui.SessionIdResult
import core.StateSnapshot

suspend fun ResultStringMapper(text: String, input: StateSnapshot): Any? {
    val state = input.state

    // The branches are tried in order. A ResultWrapper qualifies only when it wraps a loading or
    // empty provider, so a wrapper holding any other value falls to else and yields null; a null
    // state does the same.
    return when {
        state is ResultWrapper && (state.value is ResultProviderLoading || state.value is ResultProviderEmpty) -> OfferParser.parse(text)
        // RetryState, DefaultState and SessionIdResult are accepted whatever they contain.
        state is RetryState -> OfferParser.parse(text)
        state is DefaultState -> OfferParser.parse(text)
        state is SessionIdResult -> OfferParser.parse(text)
        else -> null
    }
}
