// Stand-in for the map SDK's entry point (a native map renderer that doesn't run on this host):
// the app hands it its API key at start.
package com.yandex.mapkit

object MapKitFactory {
    var apiKey: String? = null
        private set

    @JvmStatic
    fun setApiKey(key: String) {
        apiKey = key
    }
}
