package ru.renrevo.app.ui.profile.phone.screens

import androidx.compose.ui.unit.Dp

/**
 * Width and height in Dp.
 */
internal data class ScreenSize(val widthDp: Dp, val heightDp: Dp)
