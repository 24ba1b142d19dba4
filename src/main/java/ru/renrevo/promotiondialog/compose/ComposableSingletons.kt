/*
 * Keeps two composable lambdas in singleton fields: one draws a local placeholder image for the
 * Coil loading state, and the other renders the promotion dialog with template data. Both fields
 * are mutable @JvmField vars, so every reader sees whichever lambda was assigned last.
 */
package ru.renrevo.promotiondialog.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import images.PromoImages
import previewdata.PromoTemplates

internal object ComposableSingletons {

    /**
     * As a Kotlin object, this holder is created once, on first access, and both lambdas are built
     * at that moment.
     */
    internal object RenderPromotionsDialogKt {

        // Image slot content: a local drawable, full width, 224 high, centered, top corners rounded
        @JvmField
        var lambda1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
            Image(
                painterResource(PromoImages.placeholder),
                null,
                Modifier.fillMaxWidth().height(224.dp).align(Alignment.Center)
                    .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                Alignment.Center,
                ContentScale.Crop,
            )
        }

        // Dialog content with sample promotions and no-op callbacks
        @JvmField
        var lambda2: @Composable () -> Unit = {
            RenderPromoDialog(PromoTemplates.template(), {}, {})
        }

        /**
         * Returns the current value of lambda1, so if the field is reassigned later, callers get
         * the new lambda.
         */
        fun getLambda1(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit {
            return lambda1
        }
    }
}
