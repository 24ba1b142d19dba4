/*
 * Holds three Compose lambda instances for the fourth basket widget type. One is a placeholder for
 * Coil's Loading state, one is a placeholder for its Error state, and one is a parameterless
 * lambda that renders BasketWidgetType4 with sample values. Neither placeholder sets a content
 * scale, so both use Image's default fit instead of a crop.
 */
package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import resources.Drawables
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.AppColors

/** Composable lambdas used by BasketWidgetType4 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType4 {
    /**
     * Neither argument is read. The Loading state type only determines which slot this lambda can
     * fill.
     */
    val lambda1 = composableLambdaInstance(
        -897151915,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * Its second parameter is AsyncImagePainter.State.Error, not b_2.c_2 as in lambda1, so the two
     * lambdas are not interchangeable.
     */
    val lambda2 = composableLambdaInstance(-48838945, false) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Error ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int, Unit>

    /**
     * It is parameterless, so it is cast to Function2 taking the Composer and the change flags.
     */
    val lambda3 =
        composableLambdaInstance(
            1576420764,
            false,
        ) @Composable {
            // It uses the same sample values as BasketWidgetType1's preview, except that there is
            // no second icon path and only two flags and two callbacks. The arguments are
            // positional, so their order must track BasketWidgetType4's parameters.
            BasketWidgetType4(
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
                true,
                true,
                { },
                { },
            )
        } as Function2<Composer, Int, Unit>
}
