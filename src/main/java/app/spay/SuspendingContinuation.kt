package app.spay

import core.ContinuationRepository

// Продолжение приостанавливаемого метода [ContinuationRepository.load]: вызывает его снова, когда корутина возобновляется.
suspend fun SuspendingContinuation(repository: ContinuationRepository): Any? {
    return repository.load()
}
