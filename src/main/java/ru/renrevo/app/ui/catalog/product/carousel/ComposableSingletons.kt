/*
 * Holds ready-made composable lambdas: one shows a centered loading spinner, and the others show
 * product carousel items filled with sample data from the preview helpers. Each lambda is stored
 * in a val of a singleton object, so the same instance is reused wherever it is passed.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.preview.favoritePreorderItem
import app.preview.preorderCarouselItem
import app.preview.sampleCarouselItems

internal object ComposableSingletons {
    /**
     * The receiver is AnimatedVisibilityScope, so this lambda fits the content slot of
     * AnimatedVisibility. The row spans the full width with 8.dp padding, which keeps the spinner
     * centered.
     */
    val indicatorComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Every callback passed here is a no-op, so interacting with the item does nothing.
     */
    val carouselComposable: @Composable () -> Unit = {
        ProductShortItem(
            Modifier,
            preorderCarouselItem(),
            {},
            { _, _ -> },
            {}
        )
    }

    val emptyCarouselComposable: @Composable () -> Unit = {
        ProductShortItem(
            Modifier,
            favoritePreorderItem(),
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * On a 360.dp-wide screen the item width is 360 / 2 - 24 = 156.dp. The screen width is read
     * from the current configuration on each composition.
     */
    val sizedCarouselComposable: @Composable () -> Unit = {
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // Half the screen width minus 24.dp
        val itemWidth = (screenWidth / 2) - (12.dp * 2)

        val context = LocalContext.current
        ProductListCarouselRender(
            Modifier.width(itemWidth),
            sampleCarouselItems(context),
            {},
            { _, _ -> },
            {}
        )
    }
}
