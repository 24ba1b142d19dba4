/*
 * Holds three reusable Compose lambda instances for the first basket widget type. Two of them draw
 * the placeholder drawable, cropped to fill, while Coil's SubcomposeAsyncImage reports a Loading
 * state. The third renders BasketWidgetType1 with fixed sample values. Each instance is created
 * once, when the object is first accessed, and composableLambdaInstance receives its own integer
 * key and false for its tracked flag.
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

/** Composable lambdas used by BasketWidgetType1 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType1 {
    /**
     * Both arguments are ignored. The Function4 type appends the Composer and Int that a
     * two-parameter composable lambda takes at runtime, so a caller can pass this directly as a
     * loading slot.
     */
    val lambda1 = composableLambdaInstance(
        342954023,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It has the same body as lambda1 but a different key, so editing one does not change the
     * other.
     */
    val lambda2 = composableLambdaInstance(
        1810891386,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It takes no slot parameters, so the cast is to Function2 of only the Composer and the Int.
     */
    val lambda3 =
        composableLambdaInstance(
            1736530748,
            false,
        ) @Composable {
            // The arguments are positional and must follow BasketWidgetType1's parameter order.
            // Each color is a hex literal passed to parseHexColor along with
            // AppColors.defaultColor(), both image paths are the same relative path, all three
            // flags are true and all three callbacks do nothing.
            BasketWidgetType1(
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
