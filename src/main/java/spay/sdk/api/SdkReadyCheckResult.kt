/*
 * Answer to the readiness check: ready, or not ready with a reason.
 */
package spay.sdk.api

sealed class SdkReadyCheckResult {
    object Ready : SdkReadyCheckResult()
    data class NotReady(val message: String) : SdkReadyCheckResult()
}
