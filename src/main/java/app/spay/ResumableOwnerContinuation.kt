package app.spay

import spay.sdk.ui.ResumableOwner

// Re-enters the suspended call once its continuation resumes.
suspend fun ResumableOwnerContinuation(owner: ResumableOwner): Any? {
    // Returns the result of process unchanged; all three arguments are null.
    return owner.process(null, null, null)
}
