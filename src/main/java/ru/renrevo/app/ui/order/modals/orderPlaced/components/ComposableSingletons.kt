/*
 * Holds composable lambdas for the order-placed success screen. Two of them are slot lambdas for a
 * Coil SubcomposeAsyncImage, and both draw the same local placeholder drawable cropped to fill its
 * bounds: one runs while the remote image loads and the other when loading fails. The third
 * renders OrderPlacedSuccessScreen with createPreviewState and an action handler that ignores
 * every action. Because they are object properties, each lambda is built once when its object
 * initializes and the same instance is reused.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import ru.renrevo.app.R

/**
 * Marked internal, so these shared lambdas are visible only inside this module.
 */
internal object ComposableSingletons {

    /**
     * Groups the lambdas used by the success screen, so a lambda for another screen can go in its
     * own nested object without name clashes.
     */
    object OrderPlacedSuccessScreenKt {
        // Placeholder image shown while the remote image is loading
        val loadingImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.img_order_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Same placeholder image, shown when the remote image fails to load
        val errorImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.img_order_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Preview content of the success screen with sample data
        val previewContent: @Composable () -> Unit = {
            OrderPlacedSuccessScreen(
                state = createPreviewState(),
                action = { }
            )
        }

    }
}
