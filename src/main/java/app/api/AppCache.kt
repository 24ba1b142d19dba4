/*
 * Declares a cache contract that pairs suspend getters with nullable StateFlow observers for
 * strings and time, plus invalidate and clear, and two loaders whose ErrorCallback is required
 * rather than defaulted to null.
 */
package app.api

import java.time.LocalDateTime
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.core.model.helper.StringsResponse
import ru.renrevo.core.model.settings.SettingsResponse
import app.callback.ErrorCallback
import ru.renrevo.core.model.helper.ResultWrapper

interface AppCache {
    fun invalidate()
    fun clear()

    suspend fun getStringsCached(errorCallback: ErrorCallback? = null): StringsResponse
    /**
     * The StateFlow value type is nullable, so observers must handle a null value.
     */
    fun observeStrings(): StateFlow<StringsResponse?>

    suspend fun getTime(callback: ErrorCallback? = null): LocalDateTime
    fun observeTime(): StateFlow<LocalDateTime?>

    suspend fun loadSettings(errorCallback: ErrorCallback): SettingsResponse?
    suspend fun loadVersionInfo(errorCallback: ErrorCallback): ResultWrapper?
}
