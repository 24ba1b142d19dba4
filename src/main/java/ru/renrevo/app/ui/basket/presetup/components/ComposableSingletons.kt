package ru.renrevo.app.ui.basket.presetup.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import common.res.PlaceholderDrawables
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

// Placeholder image shown while a product picture is loading.
internal val ImageLambdaPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Image(
        painter = painterResource(id = PlaceholderDrawables.productImage),
        contentDescription = null,
        modifier = Modifier.size(56.dp),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}

// Placeholder image shown when a product picture failed to load.
internal val imageErrorPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    Image(
        painter = painterResource(id = PlaceholderDrawables.productImage),
        contentDescription = null,
        modifier = Modifier.size(56.dp),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}

// Preview content with sample groups of available, partially available and sold-out products.
internal val basketPreSetupSuccessPreview: @Composable () -> Unit = {
    BasketPreSetupScreen(
        BasketPreSetupUi(
            BasketPreSetupStatus.Success,
            BasketPreSetupHeaderUi(
                "Изменить магазин?",
                "Заказ будет собран в ПримерМаркет по адресу Тестовая ул, 1",
                DrawableIds.changeShopIcon
            ),
            listOf(
                BasketPreSetupGroupItemUi(
                    "В заказе будет 4 товара",
                    null,
                    listOf(
                        BasketPreSetupProductItemUi(
                            BasketPreSetupItemType.Active,
                            "Ростбиф с миксом зелени киноа и имбирно-кунжутным соусом",
                            "",
                            "1,6 кг",
                            PreSetupPriceUi("500,00 ₽", true)
                        ),
                        BasketPreSetupProductItemUi(
                            BasketPreSetupItemType.Active,
                            "Салат Мимоза семейная",
                            "",
                            "300 г",
                            PreSetupPriceUi("144,50 ₽")
                        )
                    )
                ),
                BasketPreSetupGroupItemUi(
                    "Доступно меньше",
                    "Можно заказать меньше или оформить предзаказ",
                    listOf(
                        BasketPreSetupProductItemUi(
                            BasketPreSetupItemType.LessAvailable,
                            "Колбаса Экстра сырокопчёная",
                            "",
                            "200 из 700 г",
                            PreSetupPriceUi("134,05 ₽")
                        )
                    )
                ),
                BasketPreSetupGroupItemUi(
                    "Закончилось",
                    "Товар уже раскупили. Можно оформить предзаказ.",
                    listOf(
                        BasketPreSetupProductItemUi(
                            BasketPreSetupItemType.NotAvailable,
                            "Строганов по-тайски банкетный",
                            "",
                            "1 шт",
                            PreSetupPriceUi("345,05 ₽")
                        )
                    )
                )
            ),
            BasketPreSetupButtonUi(ActionButtonStates.Enabled, "Не менять"),
            BasketPreSetupButtonUi(ActionButtonStates.Enabled, "Да, изменить")
        )
    ) {}
}

// Preview content for the error state.
internal val basketPreSetupErrorPreview: @Composable () -> Unit = {
    BasketPreSetupScreen(BasketPreSetupUi(BasketPreSetupStatus.Error())) {}
}

// Preview content for the loading state.
internal val basketPreSetupLoadingPreview: @Composable () -> Unit = {
    BasketPreSetupScreen(BasketPreSetupUi(BasketPreSetupStatus.Loading)) {}
}
