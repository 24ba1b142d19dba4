package app.spay

import spay.sdk.ui.CollectorWrapperB

// Re-enters owner.process once its continuation resumes.
suspend fun KeyContinuation(owner: CollectorWrapperB): Any? {
    return owner.process(null as String?)
}
