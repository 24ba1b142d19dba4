package app.spay

import spay.sdk.ui.SdkConfigHolder

// Продолжение приостанавливаемого метода [SdkConfigHolder.loadConfig]: вызывает его снова, когда корутина возобновляется.
internal suspend fun SuspendingContinuation(repository: SdkConfigHolder): Any? {
    return repository.loadConfig()
}
