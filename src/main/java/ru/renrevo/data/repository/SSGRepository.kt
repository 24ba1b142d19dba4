package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.SsgApi
import app.ui.ssg.SsgModeMapper
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.ssg.SsgAssemblyPrefResponse
import ru.renrevo.core.model.ssg.SsgMode
import ru.renrevo.data.models.ssg.toSsgAssemblyPrefResponse
import ru.renrevo.data.network.api.ApiSSG

@Singleton
class SSGRepository @Inject constructor(
    private val apiSSG: ApiSSG,
    private val errorNetworkHandler: ErrorHandler,
) : SsgApi {

    override suspend fun getExpiringPreference(
        onErrorCallback: ErrorCallback
    ): SsgAssemblyPrefResponse {
        // The failure handler is attached before the request, so an error from the call below is
        // reported with this endpoint path and no body.
        onErrorCallback.onError { failure ->
            errorNetworkHandler.logRequestError(
                failure = failure,
                url = "v4/expiring/preference/",
                body = null
            )
        }

        val response = apiSSG.getExpiringPreference()

        return response.toSsgAssemblyPrefResponse()
    }

    override suspend fun setExpiringPreference(
        mode: SsgMode,
        substitutes: List<String>?,
        onErrorCallback: ErrorCallback?,
    ): Boolean {
        onErrorCallback?.onError { failure ->
            errorNetworkHandler.logRequestError(
                failure = failure,
                url = "v4/expiring/preference/"
            )
        }

        // Substitutes are only sent together with the CUSTOMIZE_PRODUCTS mode
        val pairs = mutableListOf<Pair<String, Any?>>().apply {
            add("mode" to SsgModeMapper.toIndex(mode))

            // A null or empty list adds no substitute key, so the body then carries only the mode
            // index.
            if (!substitutes.isNullOrEmpty() && mode == SsgMode.CUSTOMIZE_PRODUCTS) {
                add("substitute" to substitutes)
            }
        }.toTypedArray()

        // Every mode except CUSTOMIZE_PRODUCTS sends just the mode index, so the pairs above are
        // used only for CUSTOMIZE_PRODUCTS.
        val response =
            if (mode != SsgMode.CUSTOMIZE_PRODUCTS) {
                apiSSG.setExpiringPreference(body = createJsonBody("mode" to SsgModeMapper.toIndex(mode)))
            } else {
                apiSSG.setExpiringPreference(
                    body = createJsonBody(
                        *pairs
                    )
                )
            }

        val result = response.success

        return result
    }
}
