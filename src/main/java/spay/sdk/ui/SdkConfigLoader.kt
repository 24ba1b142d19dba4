/*
 * Fetches the SDK configuration through the repository and turns a Failure response into null, so
 * callers see only the config or null. The repository must be a CommonRepositoryImpl, or the cast
 * throws ClassCastException.
 */
package spay.sdk.ui

import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SPaySdkConfig

internal class SdkConfigLoader(
    resourceManager: ResourceManager,
    private val commonRepository: CommonRepository
) : SdkConfigSource {

    suspend fun loadSdkConfig(): SPaySdkConfig? {
        return when (val contentResponse =
            (commonRepository as CommonRepositoryImpl).getSdkConfig()) {
            is ContentResponse.Success -> contentResponse.data
            is ContentResponse.Failure -> null
        }
    }
}
