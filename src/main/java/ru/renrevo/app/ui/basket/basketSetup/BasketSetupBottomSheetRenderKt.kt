package ru.renrevo.app.ui.basket.basketSetup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.Drawables

object BasketSetupBottomSheetRenderKt {
    /**
     * Matches iconContent's 24.dp, so switching between the two leaves the surrounding layout
     * unchanged.
     */
    val spacerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier.size(24.dp))
    }

    /**
     * A null contentDescription makes screen readers skip this icon as decorative.
     */
    val iconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(Drawables.basketSetupIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
