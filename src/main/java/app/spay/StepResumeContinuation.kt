package app.spay

import spay.sdk.ui.StepOwner

// Re-enters the suspended step once its continuation resumes.
suspend fun StepResumeContinuation(stepOwner: StepOwner): Any? {
    // Returns the result of runStep unchanged; null is its only argument.
    return stepOwner.runStep(null)
}
