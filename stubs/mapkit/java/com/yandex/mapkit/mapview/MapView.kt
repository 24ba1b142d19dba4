// Stand-in for the map SDK's map view (the SDK is a native map renderer that doesn't run on this
// host): a plain view that holds the map window, sized as the view is laid out.
package com.yandex.mapkit.mapview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val mapWindow = MapWindow { width to height }
    val map: Map get() = mapWindow.map
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}
