/*
 * Implements AppCache by fetching server time, texts, version info and settings through ApiHelper
 * and publishing each result to its own StateFlow, so observers see the last fetched value. Each
 * suspend loader first hooks a logger onto the given callback's failure path, tagged with the
 * request path, then calls the API, emits the mapped result and returns that same value. Time
 * starts as the device clock, while texts, version info and settings start as null until first
 * loaded. invalidate and clear send a vote request in the injected scope and return without
 * waiting for it.
 */
package ru.renrevo.data.repository

import app.callback.ErrorCallback
import app.api.AppCache
import app.analytics.ErrorHandler
import ru.renrevo.core.model.helper.ResultWrapper
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.core.model.helper.StringsResponse
import ru.renrevo.core.model.settings.SettingsResponse
import ru.renrevo.data.models.helper.toStringsResponse
import ru.renrevo.data.models.helper.toUpdateResponse
import ru.renrevo.data.models.settings.toSettingsResponse
import ru.renrevo.data.network.api.ApiHelper

@Singleton
class HelperRepository @Inject constructor(
    private val apiHelper: ApiHelper,
    private val errorHandler: ErrorHandler,
    private val scope: CoroutineScope
) : AppCache {
    /**
     * Seeded with the device clock so observeTime has a value even before getTime has run.
     */
    private val mutableTime: MutableStateFlow<LocalDateTime> = MutableStateFlow(LocalDateTime.now())
    private val time: StateFlow<LocalDateTime> = mutableTime.asStateFlow()
    private val mutableStrings: MutableStateFlow<StringsResponse?> = MutableStateFlow(null)
    private val strings: StateFlow<StringsResponse?> = mutableStrings.asStateFlow()
    private val mutableUpdateEvent: MutableStateFlow<ResultWrapper?> = MutableStateFlow(null)
    private val updateEvent: StateFlow<ResultWrapper?> = mutableUpdateEvent.asStateFlow()

    override suspend fun getTime(callback: ErrorCallback?): LocalDateTime {
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/dt/",
                emptyList()
            )
        }

        // When the server answers without a date the device clock is used instead, so the time
        // flow never holds null.
        val time = apiHelper.dateNow().dateNow ?: LocalDateTime.now()
        mutableTime.emit(time)
        return time
    }

    override suspend fun getStringsCached(callback: ErrorCallback?): StringsResponse {
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/texts/"
            )
        }

        val strings = apiHelper.texts().toStringsResponse()
        mutableStrings.emit(strings)
        return strings
    }

    /**
     * The version check is stored in mutableUpdateEvent as well as returned, so the latest result
     * stays in that flow.
     */
    override suspend fun loadVersionInfo(callback: ErrorCallback): ResultWrapper {
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/version/valid/"
            )
        }

        val versionInfo = apiHelper.version().toUpdateResponse()
        mutableUpdateEvent.emit(versionInfo)
        return versionInfo
    }

    override fun observeStrings(): StateFlow<StringsResponse?> = strings

    /** The texts last loaded from the server (getStringsCached), null until then. */
    val helperState: StateFlow<StringsResponse?> get() = strings



    /**
     * Sends a "now" vote in the background; a failure inside the launched coroutine goes to the
     * context handler, which logs it against the vote path, and never reaches the caller.
     */
    override fun invalidate() {
        scope.launch(errorHandler.exceptionHandler {
            errorHandler.logRequestError(
                it,
                "/v4/vote/app/"
            )
        }) {
            apiHelper.setRateAppModalAsShow(createJsonBody("voteApp" to "now"))
        }
    }

    /**
     * Same request as invalidate but with the value "later", logged against the same path on
     * failure.
     */
    override fun clear() {
        scope.launch(errorHandler.exceptionHandler {
            errorHandler.logRequestError(
                it,
                "/v4/vote/app/"
            )
        }) {
            apiHelper.setRateAppModalAsShowLater(
                createJsonBody("voteApp" to "later")
            )
        }
    }

    override fun observeTime(): StateFlow<LocalDateTime> {
        return time
    }

    /**
     * Stays null until loadSettings has completed once.
     */
    private val mutableSettings: MutableStateFlow<SettingsResponse?> = MutableStateFlow(null)
    private val settings: StateFlow<SettingsResponse?> = mutableSettings.asStateFlow()

    override suspend fun loadSettings(callback: ErrorCallback): SettingsResponse {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/flag/")
        }
        val settingsResponse = apiHelper.getSettings().toSettingsResponse()
        mutableSettings.emit(settingsResponse)
        return settingsResponse
    }

}
