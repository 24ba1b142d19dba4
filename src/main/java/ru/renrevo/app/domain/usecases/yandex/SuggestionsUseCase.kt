/*
 * Thin wrapper over the suggestions API: callers load by query, observe results through the
 * StateFlow, and call release when done.
 */
package ru.renrevo.app.domain.usecases.yandex

import resource.Resource
import app.api.SuggestionsApi
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.core.model.yandex.Suggestion
import javax.inject.Inject

class SuggestionsUseCase @Inject constructor (
    private val yandexGeocoder: SuggestionsApi,
) {

    /**
     * Runs on every construction, before any caller can load or observe suggestions.
     */
    init {
        yandexGeocoder.clearSuggestions()
    }

    fun clearSuggestions() = yandexGeocoder.refreshSuggestions()

    fun release() = yandexGeocoder.stopSuggestions()

    fun getSuggestions(): StateFlow<Resource<List<Suggestion>>> = yandexGeocoder.observeSuggestions()

    suspend fun loadSuggestions(query: String) {
        yandexGeocoder.loadSuggestions(query)
    }
}
