// Stand-in for the map SDK's search service (its geo search runs on the SDK maker's servers, which
// can't be had here): a suggest session that answers every request with no suggestions, so the
// app's address entry runs and falls back to typed addresses.
package com.yandex.mapkit.search

import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.runtime.Error

enum class SearchManagerType { ONLINE, OFFLINE, COMBINED }

enum class SuggestType(val value: Int) { UNSPECIFIED(0), GEO(1), BIZ(2), TRANSIT(4) }

class SuggestOptions {
    var suggestTypes: Int = SuggestType.UNSPECIFIED.value
        private set

    fun setSuggestTypes(types: Int): SuggestOptions = apply { suggestTypes = types }
}

class SpannableString(val text: String)

class SuggestItem(val title: SpannableString, val subtitle: SpannableString?, val displayText: String?)

class SuggestResponse(val items: List<SuggestItem>)

class SuggestSession {
    interface SuggestListener {
        fun onResponse(suggests: SuggestResponse)
        fun onError(error: Error)
    }

    fun suggest(text: String, window: BoundingBox, options: SuggestOptions, listener: SuggestListener) {
        listener.onResponse(SuggestResponse(emptyList()))
    }

    // Answers come back at once, so no request is ever pending for reset to drop.
    fun reset() = Unit
}

class SearchManager {
    fun createSuggestSession(): SuggestSession = SuggestSession()
}

object SearchFactory {
    @JvmStatic
    fun getInstance(): SearchFactory = this

    fun createSearchManager(type: SearchManagerType): SearchManager = SearchManager()
}
