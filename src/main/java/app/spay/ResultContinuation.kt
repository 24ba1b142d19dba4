package app.spay

import core.InitService

// Re-enters the suspended initialize() once its continuation resumes.
suspend fun ResultContinuation(owner: InitService): Any? {
    return owner.initialize()
}
