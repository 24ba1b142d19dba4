// Stand-in for the map SDK's search service (its geo search runs on the SDK maker's servers, which
// can't be had here): a suggest session that suggests the streets the geocoder stand-in knows
// (stubs.geocoder.Streets) in the cities inside the search window whose "city, street" holds every
// word typed, with the house number typed, so the app's address entry offers them as the SDK would.
package com.yandex.mapkit.search

import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.runtime.Error
import stubs.geocoder.Streets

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
        val words = text.lowercase().split(Regex("[^\\p{L}]+")).filter { it.isNotEmpty() }
        val lat = minOf(window.southWest.latitude, window.northEast.latitude)..maxOf(window.southWest.latitude, window.northEast.latitude)
        val lon = minOf(window.southWest.longitude, window.northEast.longitude)..maxOf(window.southWest.longitude, window.northEast.longitude)
        val house = Regex("\\d+").find(text)?.value
        val items = Streets.CITIES.filter { it.lat in lat && it.lon in lon }.flatMap { city ->
            city.streets.filter { street -> words.isNotEmpty() && words.all { it in "${city.name}, $street".lowercase() } }.map {
                val street = if (house == null) it else "$it, $house"
                SuggestItem(SpannableString(street), SpannableString(city.name), "${city.name}, $street" + if (house == null) ", " else "")
            }
        }
        listener.onResponse(SuggestResponse(items))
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
