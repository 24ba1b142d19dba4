/*
 * Divides by the user's font scale before making sp, so the text ignores the system font size; it
 * can only be read during composition.
 */
package ru.renrevo.app.core.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

val Int.nonScaledSp: TextUnit
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp
