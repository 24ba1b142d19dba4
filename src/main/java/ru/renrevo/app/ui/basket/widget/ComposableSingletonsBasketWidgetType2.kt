/*
 * Holds three Compose lambda instances for the second basket widget type. Two are loading-state
 * slots for Coil's SubcomposeAsyncImage, and the third is a parameterless lambda that renders
 * BasketWidgetType2 with sample values. The loading slots read the scope argument so they can
 * stretch the placeholder to full width and center it inside the image's box. Every instance is
 * built once, under a fixed key, when the object is initialized.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import resources.Drawables
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.AppColors

/** Composable lambdas used by BasketWidgetType2 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType2 {
    /**
     * The scope parameter is named rather than ignored because align exists only on that receiver.
     * ContentScale.Crop then fills the full-width bounds and cuts off whatever overflows.
     */
    val lambda1 = composableLambdaInstance(
        1853005639,
        false,
    ) @Composable { scope: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            modifier =
                with(scope) {
                    // align is taken from the scope receiver, so this modifier must be built
                    // inside with(scope). Alignment.Center is also passed as the Image
                    // alignment below, so change both together.
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It has an identical body to lambda1 but a different key, so any edit to one placeholder has
     * to be repeated here if the two should still match.
     */
    val lambda2 = composableLambdaInstance(
        -974024294,
        false,
    ) @Composable { scope: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            modifier =
                with(scope) {
                    // The width is set first and the alignment second. fillMaxWidth sizes the
                    // image to the box width, and align(Alignment.Center) then centers it within
                    // the box, exactly as in lambda1.
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It has no slot parameters, so the cast is to Function2 taking only the Composer and the
     * change flags.
     */
    val lambda3 = composableLambdaInstance(
        251504988,
        false,
    ) @Composable {
        // The argument list matches BasketWidgetType1's preview value for value. Because the call
        // is positional, reordering BasketWidgetType2's parameters would silently swap same-typed
        // values such as the strings or colors.
        BasketWidgetType2(
            "#FFF3C8".parseHexColor(AppColors.defaultColor()),
            "/img/logo/iconShop.svg",
            "Title",
            "#020202".parseHexColor(AppColors.defaultColor()),
            "Subtitle",
            "#565656".parseHexColor(AppColors.defaultColor()),
            "Lable",
            "#F6B307".parseHexColor(AppColors.defaultColor()),
            "Получить",
            "#ffffff".parseHexColor(AppColors.defaultColor()),
            "#1e1e1e".parseHexColor(AppColors.defaultColor()),
            "/img/logo/iconShop.svg",
            true,
            true,
            true,
            { },
            { },
            { },
        )
    } as Function2<Composer, Int, Unit>
}
