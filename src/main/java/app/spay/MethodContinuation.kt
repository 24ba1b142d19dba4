package app.spay

import spay.sdk.ui.CardFetcher

// Re-enters the suspended fetch once its continuation resumes.
suspend fun MethodContinuation(target: CardFetcher): Any? {
    return target.fetch(null)
}
