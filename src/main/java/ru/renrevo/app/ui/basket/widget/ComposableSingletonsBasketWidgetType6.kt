/*
 * Holds two Compose lambda instances for the sixth basket widget type. One is a cropped
 * placeholder for Coil's Loading state, and the other is a parameterless lambda that renders
 * BasketWidgetType6 with sample values. No Error-state placeholder is defined here.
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

/** Composable lambdas used by BasketWidgetType6 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType6 {
    /**
     * Reused single instance under key 217311603. It shows the placeholder drawable with
     * ContentScale.Crop.
     */
    val lambda1 = composableLambdaInstance(
        217311603,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.State.Loading ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit>

    /**
     * It takes no slot arguments, so the cast is to Function2 of only the Composer and the change
     * flags.
     */
    val lambda2 =
        composableLambdaInstance(
            -1393630756,
            false,
        ) @Composable {
            // Unlike BasketWidgetType5's preview, no image path follows the first color, so Title
            // is the second argument. Otherwise the sequence matches, including the labelIcon
            // string, two true flags and two empty callbacks. The arguments are positional and
            // must follow BasketWidgetType6's parameter order.
            BasketWidgetType6(
                "#FFF3C8".parseHexColor(AppColors.defaultColor()),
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
