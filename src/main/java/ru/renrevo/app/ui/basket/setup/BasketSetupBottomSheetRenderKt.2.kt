package ru.renrevo.app.ui.basket.setup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds

// Empty 24dp box
internal val iconPlaceholderContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(Modifier.size(24.dp))
}

/**
 * Same 24dp size as the placeholder, so swapping between the two leaves the layout size unchanged.
 */
internal val iconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(painterResource(DrawableIds.indicatorIcon), null, Modifier.size(24.dp))
}
