// Stand-in for the map SDK's entry point (a native map renderer that doesn't run on this host):
// the app hands it its API key at start, initializes it with a context and takes its one runtime object.
package com.yandex.mapkit

import android.content.Context

object MapKitFactory {
    var apiKey: String? = null
        private set
    private var instance: MapKit? = null

    @JvmStatic
    fun setApiKey(key: String) {
        apiKey = key
    }

    @JvmStatic
    fun initialize(context: Context?) {
        if (instance == null) instance = MapKit()
    }

    /** The runtime object; initialize must have been called first, as with the SDK. */
    @JvmStatic
    fun getInstance(): MapKit = checkNotNull(instance) { "MapKitFactory.initialize was not called" }
}
