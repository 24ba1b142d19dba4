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

/** Composable lambdas used by BasketWidgetType5 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType5 {
    /**
     * Reused single instance under key 2003009808. It sets ContentScale.Companion.a() on the
     * placeholder.
     */
    val lambda1 = composableLambdaInstance(
        2003009808,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.b_2.c_2 ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
            contentScale = ContentScale.Companion.a(),
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.b_2.c_2, Composer, Int, Unit>

    /**
     * Same parameter types as lambda1 but no contentScale, so this placeholder uses Image's
     * default scaling.
     */
    val lambda2 = composableLambdaInstance(
        -1839688448,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.b_2.c_2 ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.b_2.c_2, Composer, Int, Unit>

    /**
     * Typed for AsyncImagePainter.b_2.b_3, so it fills a different slot from the two b_2.c_2
     * lambdas above.
     */
    val lambda3 =
        composableLambdaInstance(
            1632979766,
            false,
        ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.b_2.b_3 ->
            Image(
                painter = painterResource(Drawables.placeholder),
                contentDescription = null,
            )
        } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.b_2.b_3, Composer, Int, Unit>

    val lambda4 =
        composableLambdaInstance(
            91395004,
            false,
        ) @Composable {
            // Preview call. "labelIcon" is a plain sample string passed right after the label
            // color. There is no second image path, and both callbacks do nothing.
            BasketWidgetType5(
                ColorParser.parseColor("#FFF3C8", AppColors.defaultColor()),
                "/img/logo/iconShop.svg",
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
