package app.spay

import spay.sdk.ui.CardFetcher

// Re-enters the suspended fetch once its continuation resumes.
suspend fun FetchContinuation(`$this`: CardFetcher): Any? {
    return `$this`.fetch(null)
}
