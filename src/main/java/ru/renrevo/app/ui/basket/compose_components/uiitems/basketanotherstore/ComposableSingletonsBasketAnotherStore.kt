/*
 * Holds shared composable lambdas for the other-store basket block: Coil loading and error image
 * slots, a skeleton row, and two previews. As object properties, each lambda is created once and
 * reused by every caller. Both image slots draw the same cropped placeholder, so loading and
 * failure look alike.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import resources.Drawables
import ru.renrevo.common.extensions.customBrush

object ComposableSingletonsBasketAnotherStore {

    /**
     * Ignores the Coil Loading state it receives and fills its bounds with the placeholder.
     */
    val loadingImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Draws the same output as loadingImage but fits Coil's Error slot, so a failed load keeps the
     * placeholder.
     */
    val errorImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    // Six skeleton boxes that share the available width, separated by fixed gaps.
    val loadingSkeleton: @Composable BoxWithConstraintsScope.() -> Unit = {
        val spaceBySize = 4.dp
        val cardWidth = spaceBySize * 5
        val widthImage = (maxWidth - cardWidth) / 6
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spaceBySize, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Example: at a maxWidth of 344.dp, five 4.dp gaps take 20.dp and leave 324.dp, so
            // each of the six squares is 54.dp. The repeat count must match the divisor 6.
            repeat(6) {
                // Each square uses the same 8.dp shape for its clip and for customBrush. The brush
                // value comes from half the host view's pixel width minus 32, not from maxWidth.
                Box(
                    Modifier
                        .size(widthImage)
                        .clip(RoundedCornerShape(8.dp))
                        .customBrush(LocalView.current.width / 2f - 32, shape = RoundedCornerShape(8.dp))
                )
            }
        }
    }

    /**
     * Renders the block from sample data with a no-op trailing lambda.
     */
    internal val basketAnotherStorePreview: @Composable () -> Unit = {
        BasketAnotherStore(state = basketAnotherStoreSample()) {}
    }

    /**
     * Renders the Loading state, with every other field left at its BasketAnotherStoreUi default.
     */
    internal val showLoadingPreview: @Composable () -> Unit = {
        BasketAnotherStore(state = BasketAnotherStoreUi(uiStatus = BasketAnotherStoreStatus.Loading)) {}
    }
}
