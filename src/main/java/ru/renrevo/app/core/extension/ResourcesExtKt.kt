/*
 * Converts between dp and physical pixels using these resources' display metrics; dpToPixels just
 * delegates to dpToPx.
 */
package ru.renrevo.app.core.extension

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

fun Resources.dpToPx(dps: Int): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps.toFloat(), displayMetrics)
fun Resources.dpToPixels(dps: Int): Float = dpToPx(dps)
/**
 * With densityDpi 320, the divisor is 320/160 = 2, so 100 px gives 50 dp.
 */
fun Resources.pxToDp(px: Float): Float = px / (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
