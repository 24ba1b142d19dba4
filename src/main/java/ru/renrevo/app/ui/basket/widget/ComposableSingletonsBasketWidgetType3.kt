/*
 * Holds two Compose lambda instances for the third basket widget type. One is a Loading slot for
 * Coil's SubcomposeAsyncImage that shows the placeholder cropped to fill. The other is a
 * parameterless lambda that renders BasketWidgetType3 with sample values.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import resources.Drawables
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.AppColors

/** Composable lambdas used by BasketWidgetType3 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType3 {
    /**
     * It ignores both the scope and the loading state, so the placeholder is drawn without any
     * modifier.
     */
    val lambda1 = composableLambdaInstance(
        1426330958,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It is parameterless, so it is cast to Function2 of the Composer and the change flags.
     */
    val lambda2 =
        composableLambdaInstance(
            -1233520772,
            false,
        ) @Composable {
            // The call passes one image path, three hex colors, two true flags and two empty
            // callbacks, all positionally. The subtitle repeats its word nine times, which makes
            // it much longer than the other strings.
            BasketWidgetType3(
                "/img/logo/iconShop.svg",
                "Title",
                "#020202".parseHexColor(AppColors.defaultColor()),
                "SubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitle",
                "#565656".parseHexColor(AppColors.defaultColor()),
                "Получить",
                "#ffffff".parseHexColor(AppColors.defaultColor()),
                "#1e1e1e".parseHexColor(AppColors.defaultColor()),
                true,
                true,
                { },
                { },
            )
        } as Function2<Composer, Int, Unit>
}
