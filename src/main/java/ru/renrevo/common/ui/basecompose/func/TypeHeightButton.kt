package ru.renrevo.common.ui.basecompose.func

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The height of an ActionButton and the size of its text; NULL leaves the height to the caller's
 * modifier.
 */
enum class TypeHeightButton(val height: Dp, val textSize: TextUnit) {
    L(56.dp, 16.sp),
    M(48.dp, 16.sp),
    S(40.dp, 14.sp),
    NULL(Dp.Unspecified, 16.sp)
}
