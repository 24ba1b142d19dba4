/*
 * Wraps the expiring-preference endpoints: each method registers a failure logger on the caller's
 * ErrorCallback, calls ApiSSG, then converts the reply. Loading maps the response to
 * SsgAssemblyPrefResponse, while updateSsgMode reduces the reply to whether success is true.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.SsgApi
import app.ui.ssg.toIndex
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

    override suspend fun loadSsgAssemblyPref(
        onErrorCallback: ErrorCallback
    ): SsgAssemblyPrefResponse {
        // Set before the request so that a failure of the call below is logged under this path.
        onErrorCallback.setOnFailure { failure ->
            errorNetworkHandler.logRequestError(
                throwable = failure,
                nameRequest = "v4/expiring/preference/"
            )
        }

        val response = apiSSG.getExpiringPreference()

        return response.toSsgAssemblyPrefResponse()
    }

    override suspend fun updateSsgMode(
        mode: SsgMode,
        substitutes: List<String?>,
        onErrorCallback: ErrorCallback,
    ): Boolean {
        onErrorCallback.setOnFailure { failure ->
            errorNetworkHandler.logRequestError(
                throwable = failure,
                nameRequest = "v4/expiring/preference/"
            )
        }

        // Substitutes are only sent together with the CUSTOMIZE_PRODUCTS mode
        val pairs = mutableListOf<Pair<String, Any?>>().apply {
            add("mode" to mode.toIndex())

            // substitutes is a non-null list, so this only tests emptiness; CUSTOMIZE_PRODUCTS
            // with an empty list sends just the mode.
            if (!substitutes.isNullOrEmpty() && mode == SsgMode.CUSTOMIZE_PRODUCTS) {
                add("substitute" to substitutes)
            }
        }.toTypedArray()

        // Other modes ignore pairs and send only the mode index, so substitutes given with them
        // never reach the server.
        val response =
            if (mode != SsgMode.CUSTOMIZE_PRODUCTS) {
                apiSSG.setExpiringPreference(jsonObject = createJsonBody("mode" to mode.toIndex()))
            } else {
                apiSSG.setExpiringPreference(
                    jsonObject = createJsonBody(
                        *pairs
                    )
                )
            }

        // A missing success flag counts as failure: null and false both return false.
        val result = response.success == true

        return result
    }
}
