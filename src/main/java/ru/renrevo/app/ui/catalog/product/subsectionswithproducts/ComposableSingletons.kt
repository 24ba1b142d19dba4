/*
 * Holds composable lambdas that draw fixed placeholder boxes for the grid of subsections with
 * banners. Each box is as wide as half the screen less padding and is styled by customBrush. Width
 * is computed in dp from the screen configuration. The value passed to customBrush comes from the
 * host view's width in pixels.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import ru.renrevo.common.extensions.customBrush

/**
 * Each lambda is stored as a val inside an object, so it is created once and reused by every
 * caller.
 */
object ComposableSingletons {

    /**
     * smallBannerContent draws three boxes, each 34dp high. On a 360dp screen each box is (360 -
     * 40) / 2 = 160dp wide. For a 1080px host view, customBrush gets (1080 - 40) / 2 = 520f.
     */
    object CatalogGridSubSectionsWithBannerRenderKt {

        // Each block is half of the screen width minus the horizontal paddings
        val smallBannerContent: @Composable () -> Unit = {
            Box(
                Modifier
                    .height(34.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 40.dp) / 2)
                    .customBrush((LocalView.current.width - 40) / 2f)
            ) {}
            Box(
                Modifier
                    .height(34.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 40.dp) / 2)
                    .customBrush((LocalView.current.width - 40) / 2f)
            ) {}
            Box(
                Modifier
                    .height(34.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 40.dp) / 2)
                    .customBrush((LocalView.current.width - 40) / 2f)
            ) {}
        }

        /**
         * Draws four boxes with 48dp of padding taken off: two 270dp high and two 330dp high. On a
         * 360dp screen each box is 156dp wide. For a 1080px host view, customBrush gets 516f.
         */
        val largeBannerContent: @Composable () -> Unit = {
            Box(
                Modifier
                    .height(270.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 48.dp) / 2)
                    .customBrush((LocalView.current.width - 48) / 2f)
            ) {}
            Box(
                Modifier
                    .height(270.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 48.dp) / 2)
                    .customBrush((LocalView.current.width - 48) / 2f)
            ) {}
            Box(
                Modifier
                    .height(330.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 48.dp) / 2)
                    .customBrush((LocalView.current.width - 48) / 2f)
            ) {}
            Box(
                Modifier
                    .height(330.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 48.dp) / 2)
                    .customBrush((LocalView.current.width - 48) / 2f)
            ) {}
        }
    }
}
