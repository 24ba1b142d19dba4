package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import resources.Drawables
import ru.renrevo.app.core.extension.ColorParser
import ru.renrevo.common.ui.core.AppColors

/** Composable lambdas used by BasketWidgetType4 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType4 {
    /**
     * No contentScale is passed here, so Image falls back to its own default, unlike the other
     * widget files.
     */
    val lambda1 = composableLambdaInstance(
        -897151915,
        false,
    ) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.b_2.c_2 ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.b_2.c_2, Composer, Int, Unit>

    /**
     * Its second parameter is AsyncImagePainter.b_2.b_3, not b_2.c_2 as in lambda1, so the two
     * lambdas are not interchangeable.
     */
    val lambda2 = composableLambdaInstance(-48838945, false) @Composable { _: SubcomposeAsyncImageScope, _: AsyncImagePainter.b_2.b_3 ->
        Image(
            painter = painterResource(Drawables.placeholder),
            contentDescription = null,
        )
    } as Function4<SubcomposeAsyncImageScope, AsyncImagePainter.b_2.b_3, Composer, Int, Unit>

    val lambda3 =
        composableLambdaInstance(
            1576420764,
            false,
        ) @Composable {
            // Preview call. Unlike Type1, there is no second icon path, and only two flags and two
            // callbacks, all empty.
            BasketWidgetType4(
                ColorParser.parseColor("#FFF3C8", AppColors.defaultColor()),
                "/img/logo/iconShop.svg",
                "Title",
                ColorParser.parseColor("#020202", AppColors.defaultColor()),
                "Subtitle",
                ColorParser.parseColor("#565656", AppColors.defaultColor()),
                "Lable",
                ColorParser.parseColor("#F6B307", AppColors.defaultColor()),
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
