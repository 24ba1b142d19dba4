/*
 * Groups the slider's drawing sizes as Compose Dp and sp defaults; as a data class, any single
 * value can be overridden with named arguments or copy.
 */
package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal data class SliderConfiguration(
    val barHeight: Dp = 2.dp,
    val barCornerRadius: Dp = 6.dp,
    val touchCircleRadius: Dp = 10.dp,
    val touchCircleShadowSize: Dp = 4.dp,
    val touchCircleShadowTouchedSizeAddition: Dp = 2.dp,
    val textSize: TextUnit = 16.sp,
    val textOffset: Dp = 8.dp
)
