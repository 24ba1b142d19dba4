/*
 * Turns a ready-check callback into an initialization callback: a config error reports NotReady
 * with its message, and success reports the result of checkReady.
 */
package app.spay

import android.content.Context
import spay.sdk.SdkInstance
import spay.sdk.api.InitializationResult
import spay.sdk.api.SdkReadyCheckResult

fun InitResultCallback(
    callback: (SdkReadyCheckResult) -> Unit,
    sdk: SdkInstance,
    context: Context
): (InitializationResult) -> Unit {
    // Any other result is ignored, so the callback is never called for it.
    return { result: InitializationResult ->
        when (result) {
            is InitializationResult.ConfigError ->
                callback(SdkReadyCheckResult.NotReady(result.message))

            InitializationResult.Success ->
                callback(sdk.checkReady(context))

            else -> {}
        }
    }
}
