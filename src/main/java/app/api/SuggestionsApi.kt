/*
 * Exposes suggestions as a StateFlow of Resource-wrapped lists, with a suspend loader by query and
 * non-suspend clear, refresh and stop calls.
 */
package app.api

import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.core.model.yandex.Suggestion
import resource.Resource

interface SuggestionsApi {
    fun observeSuggestions(): StateFlow<Resource<List<Suggestion>>>

    suspend fun loadSuggestions(query: String)

    fun clearSuggestions()

    fun refreshSuggestions()

    fun stopSuggestions()
}
