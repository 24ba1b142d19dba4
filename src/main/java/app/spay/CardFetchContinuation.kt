package app.spay

import spay.sdk.ui.CardFetcher

// Re-enters the suspended fetchCards once its continuation resumes.
suspend fun CardFetchContinuation(`$this`: CardFetcher): Any? {
    return `$this`.fetchCards(null)
}
