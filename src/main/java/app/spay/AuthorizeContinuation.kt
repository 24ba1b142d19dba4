package app.spay

import spay.sdk.ui.AuthViewModel

// Re-enters the suspended authorization once its continuation resumes.
suspend fun AuthorizeContinuation(repositoryOwner: AuthViewModel): Any? {
    // Returns the result of authorize unchanged; all three arguments are null.
    return repositoryOwner.authorize(null, null, null)
}
