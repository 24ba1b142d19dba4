package app.spay

import spay.sdk.ui.CheckOwner

// Re-enters the suspended check once its continuation resumes.
suspend fun CheckOwnerContinuation(owner: CheckOwner): Any? {
    // Returns the result of runCheck unchanged; null is its only argument.
    return owner.runCheck(null)
}
