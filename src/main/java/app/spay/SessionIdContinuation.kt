package app.spay

import spay.sdk.ui.AuthViewModel

// Re-enters the suspended session id request once its continuation resumes.
suspend fun SessionIdContinuation(repository: AuthViewModel): Any? {
    // Returns the result of loadSessionId unchanged.
    return repository.loadSessionId()
}
