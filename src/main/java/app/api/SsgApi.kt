/*
 * Declares suspend calls that load the assembly preference and that update the SsgMode with
 * nullable substitute strings.
 */
package app.api

import ru.renrevo.core.model.ssg.SsgAssemblyPrefResponse
import ru.renrevo.core.model.ssg.SsgMode
import app.callback.ErrorCallback

interface SsgApi {
    suspend fun loadSsgAssemblyPref(onErrorCallback: ErrorCallback): SsgAssemblyPrefResponse?
    suspend fun updateSsgMode(mode: SsgMode, substitutes: List<String?>, onErrorCallback: ErrorCallback): Boolean
}
