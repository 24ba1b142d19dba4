/*
 * Outcome of SDK initialization: success, or a config error with its message.
 */
package spay.sdk.api

sealed class InitializationResult {
    object Success : InitializationResult()
    data class ConfigError(val message: String) : InitializationResult()
}
