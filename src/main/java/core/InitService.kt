package core

/** The SDK's start-up work that a coroutine runs once: loading what the SDK needs before it pays. */
interface InitService {
    suspend fun initialize()
}
