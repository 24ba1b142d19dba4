/*
 * Connects the map SDK's geo suggest service to a StateFlow of Resource-wrapped suggestion lists.
 * clearSuggestions must open a session first, or loadSuggestions has no effect. loadSuggestions
 * builds a bounding box from the current user's region and passes this repository as the listener.
 * Results then arrive asynchronously in onResponse or onError, and both publish to the same flow.
 * stopSuggestions drops the session and puts the flow back to Loading, so callers see the same
 * state as at startup.
 */
package ru.renrevo.data.repository

import app.api.SuggestionsApi
import app.api.UserApi
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SuggestOptions
import com.yandex.mapkit.search.SuggestResponse
import com.yandex.mapkit.search.SuggestSession
import com.yandex.mapkit.search.SuggestType
import com.yandex.runtime.Error
import com.yandex.runtime.network.NetworkError
import com.yandex.runtime.network.RemoteError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import resource.Resource
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.yandex.Suggestion

@Singleton
class SuggestRepository @Inject constructor(
    private val profileRepository: UserApi
) : SuggestionsApi, SuggestSession.SuggestListener {

    private var suggestSession: SuggestSession? = null

    private val suggestions: MutableStateFlow<Resource<List<Suggestion>>> =
        MutableStateFlow(Resource.Loading())

    // Opens a suggest session if none is open yet
    override fun clearSuggestions() {
        val searchManager =
            SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED)
        // The null check keeps a single session across repeated calls, so only the first call
        // after a stop creates a new one.
        if (suggestSession == null) {
            suggestSession = searchManager.createSuggestSession()
        }
    }

    override fun stopSuggestions() {
        // Without a session, loadSuggestions and refreshSuggestions do nothing until
        // clearSuggestions runs again.
        suggestSession = null
        suggestions.value = Resource.Loading()
    }

    override fun observeSuggestions(): StateFlow<Resource<List<Suggestion>>> {
        return suggestions
    }

    override fun refreshSuggestions() {
        // Does nothing when no session is open.
        suggestSession?.reset()
    }

    // Suggestions are only requested within the bounds of the user's region
    override suspend fun loadSuggestions(query: String) {
        // Reads the user flow's current value without suspending. If the user is null or has no
        // region bounding box, nothing is requested and the flow keeps its last value.
        val user = profileRepository.observeUser().value
        val boundingBox = user?.region?.boundingBox?.let {
            // The right restriction becomes the box's first corner and the left restriction its
            // second.
            BoundingBox(
                Point(it.rightRestriction.lat, it.rightRestriction.lon),
                Point(it.leftRestriction.lat, it.leftRestriction.lon)
            )
        }
        if (boundingBox != null) {
            requestSuggestions(query, boundingBox)
        }
    }

    private fun requestSuggestions(query: String, boundingBox: BoundingBox) {
        // The request is asynchronous. Its outcome comes back through onResponse or onError on
        // this object, not as a return value.
        suggestSession?.suggest(
            query,
            boundingBox,
            SuggestOptions().setSuggestTypes(SuggestType.GEO.value),
            this
        )
    }

    /**
     * Maps SDK errors to failure types: RemoteError becomes ApiFailure, NetworkError becomes
     * NetworkFailure, and any other error becomes UnknownFailure.
     */
    override fun onError(error: Error) {
        when (error) {
            is RemoteError -> {
                // tryEmit on a MutableStateFlow cannot fail; it replaces the current value.
                suggestions.tryEmit(Resource.ErrorResource(ApiFailure()))
            }
            is NetworkError -> {
                suggestions.tryEmit(Resource.ErrorResource(NetworkFailure()))
            }
            else -> {
                suggestions.tryEmit(Resource.ErrorResource(UnknownFailure))
            }
        }
    }

    override fun onResponse(suggests: SuggestResponse) {
        suggestions.tryEmit(
            Resource.Success(
                suggests.items.map {
                    // When displayText is null, the subtitle text is joined directly before the
                    // title with no separator. For example, subtitle "Moscow" and title
                    // "Tverskaya" give "MoscowTverskaya". Without a subtitle, the title alone is
                    // used.
                    Suggestion(
                        title = it.title.text,
                        subtitle = it.subtitle?.text,
                        displayText = it.displayText
                            ?: (it.subtitle?.text?.plus(it.title.text) ?: it.title.text)
                    )
                }
            )
        )
    }
}
