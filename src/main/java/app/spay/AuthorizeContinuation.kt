package app.spay

import spay.sdk.ui.AuthViewModel

// Re-enters the suspended authorization once its continuation resumes.
suspend fun AuthorizeContinuation(repositoryOwner: AuthViewModel): Any? {
    // Returns the result of authorize unchanged; the sign-in method is left to authorize.
    return repositoryOwner.authorize(null)
}
