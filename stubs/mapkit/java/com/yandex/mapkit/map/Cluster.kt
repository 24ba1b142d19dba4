// Stand-in for the map SDK's placemark clustering (the SDK is a native map renderer that doesn't run
// on this host): placemarks of a clusterized collection that lie within a radius of screen pixels
// of one another, below a zoom level, are drawn as one cluster placemark and handed to the listener.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import kotlin.math.hypot

interface ClusterListener {
    fun onClusterAdded(cluster: Cluster)
}

interface ClusterTapListener {
    fun onClusterTap(cluster: Cluster): Boolean
}

class Cluster(val placemarks: List<PlacemarkMapObject>) {
    /** The placemark the cluster is drawn with, at the centre of its members. */
    val appearance = PlacemarkMapObject(
        Point(placemarks.map { it.geometry.latitude }.average(), placemarks.map { it.geometry.longitude }.average())
    )
    val size: Int get() = placemarks.size
    val tapListeners = mutableListOf<ClusterTapListener>()

    fun addClusterTapListener(listener: ClusterTapListener) {
        tapListeners += listener
    }
}

class ClusterizedPlacemarkCollection(private val owner: MapObjectCollection, private val listener: ClusterListener) :
    MapObjectCollection() {
    var clusters: List<Cluster> = emptyList()
        private set
    override val parent: MapObjectCollection get() = owner

    /** A member that is drawn once its geometry and icon are set. */
    fun addEmptyPlacemark(point: Point): PlacemarkMapObject = addPlacemark(point)

    /**
     * Groups the members that lie within [clusterRadius] pixels of a group's first member at the
     * map's zoom; at [minZoom] and above every member stays single.
     */
    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) {
        val window = window
        val zoom = window?.map?.cameraPosition?.zoom ?: 0f
        if (window == null || zoom >= minZoom) {
            clusters = emptyList()
            return
        }
        val groups = mutableListOf<MutableList<PlacemarkMapObject>>()
        placemarks.forEach { placemark ->
            val at = window.worldToScreen(placemark.geometry) ?: return@forEach
            val group = groups.firstOrNull { g ->
                window.worldToScreen(g.first().geometry)?.let { hypot((it.x - at.x).toDouble(), (it.y - at.y).toDouble()) <= clusterRadius } == true
            }
            if (group != null) group += placemark else groups += mutableListOf(placemark)
        }
        clusters = groups.filter { it.size > 1 }.map { Cluster(it) }
        clusters.forEach { listener.onClusterAdded(it) }
    }

    /** A cluster's members are drawn as the cluster's appearance, whose tap goes to the cluster's tap listeners. */
    override fun drawn(around: List<MapObject>): List<Pair<PlacemarkMapObject, (Point) -> Unit>> {
        val clustered = clusters.flatMap { it.placemarks }.toSet()
        return super.drawn(around).filter { it.first !in clustered } +
            clusters.map { c -> c.appearance to { _: Point -> c.tapListeners.toList().any { it.onClusterTap(c) }; Unit } }
    }
}
