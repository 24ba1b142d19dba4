package app.api

import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.core.model.yandex.Suggestion
import resource.Resource

interface SuggestionsApi {
    /**
     * Three nullable levels: the Resource, its list and each Suggestion.
     */
    fun suggestionsObs(): StateFlow<Resource<MutableList<Suggestion?>?>?>

    suspend fun loadSuggestions(query: String?)

    fun clearSuggestions()

    fun refreshSuggestions()

    fun stopSuggestions()
}
