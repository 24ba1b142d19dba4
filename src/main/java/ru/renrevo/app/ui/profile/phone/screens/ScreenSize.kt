package ru.renrevo.app.ui.profile.phone.screens

import androidx.compose.ui.unit.Dp

/**
 * Width and height in Dp. Private, so only code in this file can use it.
 */
private data class ScreenSize(val widthDp: Dp, val heightDp: Dp)
