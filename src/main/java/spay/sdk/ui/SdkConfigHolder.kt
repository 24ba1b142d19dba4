package spay.sdk.ui

import core.InitService
import spay.sdk.domain.model.response.SPaySdkConfig

/** Holds the SDK's config once [loadConfig] has fetched it from the bank; null until then or when the bank fails. */
internal class SdkConfigHolder(private val loader: SdkConfigLoader) : ServiceMarker, InitService {
    var config: SPaySdkConfig? = null
        private set

    suspend fun loadConfig() {
        config = loader.loadSdkConfig()
    }

    override suspend fun initialize() = loadConfig()
}
