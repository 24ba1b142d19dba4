/*
 * Holds four Compose lambda instances for the fifth basket widget type. Two are placeholders for
 * Coil's Loading state, one is a placeholder for its Error state, and one is a parameterless
 * lambda that renders BasketWidgetType5 with sample values. The two Loading placeholders differ
 * only in scaling: lambda1 crops the drawable to fill, while lambda2 uses Image's default fit.
 * Every instance has its own key and is created once, when the object is first used.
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

/** Composable lambdas used by BasketWidgetType5 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType5 {
    /**
     * Reused single instance under key 2003009808. It sets ContentScale.Crop on the
     * placeholder.
     */
    val lambda1 = composableLambdaInstance(
        2003009808,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It fills the same slot type as lambda1 but sets no content scale, so the placeholder keeps
     * its aspect ratio inside the bounds instead of being cropped. A call site should choose
     * between lambda1 and lambda2 according to which look it needs.
     */
    val lambda2 = composableLambdaInstance(
        -1839688448,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * Typed for AsyncImagePainter.State.Error, so it fills a different slot from the two b_2.c_2
     * lambdas above.
     */
    val lambda3 =
        composableLambdaInstance(
            1632979766,
            false,
        ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Error ->
            Image(
                painter = painterResource(Drawables.placeholder),
                contentDescription = null,
            )
        } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int, Unit>

    /**
     * It is a parameterless lambda, cast to Function2 taking the Composer and the change flags.
     */
    val lambda4 =
        composableLambdaInstance(
            91395004,
            false,
        ) @Composable {
            // Compared with BasketWidgetType4's preview, a literal labelIcon string comes right
            // after the label color, which shifts every later positional argument by one. This
            // call must be updated whenever BasketWidgetType5's parameter list changes.
            BasketWidgetType5(
                "#FFF3C8".parseHexColor(AppColors.defaultColor()),
                "/img/logo/iconShop.svg",
                "Title",
                "#020202".parseHexColor(AppColors.defaultColor()),
                "Subtitle",
                "#565656".parseHexColor(AppColors.defaultColor()),
                "Lable",
                "#F6B307".parseHexColor(AppColors.defaultColor()),
                "labelIcon",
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
