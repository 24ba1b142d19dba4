// Stand-in for the map SDK's map view (the SDK is a native map renderer that doesn't run on this
// host): a plain view that holds the map window, sized as the view is laid out. It draws each
// placemark's icon at its point and takes the finger's touches, as a map does: a tap on an icon goes
// to the tap listeners of what is drawn there.
package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow
import kotlin.math.hypot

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

    /** Each placemark's icon in its place (its anchor, the icon's centre unless its style sets one, on its point), with its tap. */
    private fun icons(): List<Pair<Drawable, (Point) -> Unit>> = map.mapObjects.drawn(emptyList()).mapNotNull { (placemark, tap) ->
        val icon = placemark.icon ?: return@mapNotNull null
        val image = icon.getImage()?.let { BitmapDrawable(resources, it) } ?: icon.resourceId?.let { context.getDrawable(it) } ?: return@mapNotNull null
        val at = mapWindow.worldToScreen(placemark.geometry) ?: return@mapNotNull null
        val anchor = placemark.iconStyle?.anchor ?: PointF(0.5f, 0.5f)
        val left = (at.x - anchor.x * image.intrinsicWidth).toInt()
        val top = (at.y - anchor.y * image.intrinsicHeight).toInt()
        image.apply { setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight) } to tap
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        icons().forEach { it.first.draw(canvas) }
    }

    /** Where the finger went down. */
    private var down = PointF()

    /** The map takes every touch; a tap (the finger lifted where it went down) goes to the topmost icon under it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) down = PointF(event.x, event.y)
        if (event.actionMasked == MotionEvent.ACTION_UP && hypot(event.x - down.x, event.y - down.y) <= ViewConfiguration.get(context).scaledTouchSlop)
            icons().lastOrNull { it.first.bounds.contains(event.x.toInt(), event.y.toInt()) }
                ?.second?.invoke(mapWindow.screenToWorld(ScreenPoint(event.x, event.y))!!)
        return true
    }
}
