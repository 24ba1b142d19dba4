package app.spay

import spay.sdk.ui.AuthViewModel

/**
 * Resumes a suspended authorize of the view model: the saved locals of the sign-in (the merchant data, its
 * strings, the method and the callback) live in authorize's own frame.
 */
suspend fun AuthRequestContinuation(`$this`: AuthViewModel): Any? {
    return `$this`.authorize(null)
}
