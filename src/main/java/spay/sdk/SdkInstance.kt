package spay.sdk

import android.content.Context
import spay.sdk.api.SdkReadyCheckResult
import spay.sdk.domain.model.response.SPaySdkConfig

/** The initialized SDK: ready when the bank's config, loaded at initialization, enables it. */
class SdkInstance(val config: SPaySdkConfig) {
    fun checkReady(context: Context): SdkReadyCheckResult =
        if (config.isSdkEnabled) SdkReadyCheckResult.Ready
        else SdkReadyCheckResult.NotReady("The bank has disabled the SDK")
}
