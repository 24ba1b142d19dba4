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

/** Composable lambdas used by BasketWidgetType3 and its preview. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBasketWidgetType3 {
    /**
     * Reused single instance under key 1426330958, filling the image slot with the placeholder
     * drawable.
     */
    val lambda1 = composableLambdaInstance(
        1426330958,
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
            -1233520772,
            false,
        ) @Composable {
            // The subtitle is "Subtitle" repeated nine times (72 characters), so this preview
            // shows a long subtitle. This widget takes only two flags and two callbacks.
            BasketWidgetType3(
                "/img/logo/iconShop.svg",
                "Title",
                ColorParser.parseColor("#020202", AppColors.defaultColor()),
                "SubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitleSubtitle",
                ColorParser.parseColor("#565656", AppColors.defaultColor()),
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
