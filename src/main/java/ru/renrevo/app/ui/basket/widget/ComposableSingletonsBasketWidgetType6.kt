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
import ru.renrevo.app.core.extension.ColorParser
import ru.renrevo.common.ui.core.AppColors

/** Composable lambdas used by BasketWidgetType6 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType6 {
    /**
     * Reused single instance under key 217311603. It shows the placeholder drawable with
     * ContentScale.Companion.a().
     */
    val lambda1 = composableLambdaInstance(
        217311603,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.b_2.c_2 ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Companion.a(),
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.b_2.c_2, Composer, Int, Unit>

    val lambda2 =
        composableLambdaInstance(
            -1393630756,
            false,
        ) @Composable {
            // Preview call. Unlike the other types, no icon path follows the background color, and
            // "labelIcon" is passed as a plain sample string. Both flags are true and both
            // callbacks are empty.
            BasketWidgetType6(
                ColorParser.parseColor("#FFF3C8", AppColors.defaultColor()),
                "Title",
                ColorParser.parseColor("#020202", AppColors.defaultColor()),
                "Subtitle",
                ColorParser.parseColor("#565656", AppColors.defaultColor()),
                "Lable",
                ColorParser.parseColor("#F6B307", AppColors.defaultColor()),
                "labelIcon",
                "Получить",
                ColorParser.parseColor("#ffffff", AppColors.defaultColor()),
                ColorParser.parseColor("#1e1e1e", AppColors.defaultColor()),
                true,
                true,
                { },
                { },
            )
        } as Function2<Composer, Int, Unit>
}
