// Stand-in for the map SDK's layer event (the SDK is a native map renderer that doesn't run on this
// host): what a layer's object listener is told on an update.
package com.yandex.mapkit.layers

open class ObjectEvent
