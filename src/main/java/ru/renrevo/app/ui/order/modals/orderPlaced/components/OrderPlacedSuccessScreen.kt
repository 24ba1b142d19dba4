/*
 * Draws the screen shown after an order is placed: a column with rounded top corners, a small
 * handle bar, a fixed image, an optional title and subtitle, and up to two optional buttons around
 * an optional smart block. Everything shown comes from the OrderPlacedState passed in, and every
 * tap is reported only through the single action callback as an OrderPlacedAction, so the caller
 * owns both state and navigation. The private smart block renders its own title, subtitle, up to
 * four remote icons loaded with Coil, and a button that sends OnClickSmartOrder.
 * createPreviewState builds a sample state with fixed strings.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import drawables.AppDrawables
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor

// 1. Отображение одного умного блока
@Composable
private fun OrderPlacedSmartBlock(
    modifier: Modifier = Modifier,
    state: OrderPlacedSmartBlockState,
    action: (OrderPlacedAction) -> Unit
) {

    // Clip and background use the same 12dp shape, and padding comes last, so the content sits
    // 24dp inside the rounded card.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(subBackgroundColor(), RoundedCornerShape(12.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Заголовок
        state.title?.let {
            Text(
                text = it,
                style = getStyleText(TextSize.Title(18.sp)),
                textAlign = TextAlign.Center
            )
        }

        // Текст (если подзаголовок блока)
        state.texts?.subTitle?.let {
            // The spacer is inside the let, so the 4dp gap appears only when a subtitle exists.
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Caption(14.sp)),
                textAlign = TextAlign.Center
            )
        }

        // Иконки
        if (state.iconUrls.isNotEmpty()) {
            Spacer(modifier = Modifier.size(24.dp))
            // BoxWithConstraints exposes maxWidth of the card's inner area, which the icon size
            // below is derived from.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // This counts only the icons drawn; the row below draws at most four.
                val itemCount = state.iconUrls.size.coerceAtMost(4)
                if (itemCount > 0) {
                    val spaceBetween = 4.dp
                    // There is one gap fewer than icons, so four icons need 12dp of spacing and
                    // two icons need 4dp.
                    val totalSpacing = spaceBetween * (itemCount - 1)
                    // Dividing by four whatever the count keeps each icon at a quarter-row size.
                    // For example, with maxWidth 300dp and four icons: (300 - 12) / 4 = 72dp each;
                    // with two icons: (300 - 4) / 4 = 74dp each.
                    val availableWidth = maxWidth - totalSpacing
                    // ширина рассчитана на четыре иконки в ряд
                    val sizePerItem = availableWidth / 4

                    // spacedBy with CenterHorizontally centres a row that is narrower than the
                    // card. For example, two 74dp icons plus a 4dp gap take 152dp of 300dp.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(spaceBetween, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // take(4) matches the coerceAtMost(4) above, so any further URLs are
                        // dropped and the spacing math covers exactly the icons drawn.
                        state.iconUrls.take(4).forEach {
                            // The loading and error slots are empty, so nothing is drawn until an
                            // image arrives or if it fails. The fixed size and the crop keep every
                            // slot square at sizePerItem.
                            SubcomposeAsyncImage(
                                model = it,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(sizePerItem)
                                    .clip(RoundedCornerShape(8.dp)),
                                loading = { },
                                error = { },
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }

        // This gap is always drawn, even when the block has no button.
        Spacer(modifier = Modifier.size(24.dp))

        // Кнопка внутреннего блока
        state.texts?.btn?.let { btn ->
            ActionButtonWithStates(
                modifier = Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                text = btn.text,
                onClick = { action(OrderPlacedAction.OnClickSmartOrder) },
                mode = ActionButtonModes.Green(TypeHeightButton.L),
                state = btn.state
            )
        }
    }
}

// 2. Основной экран успеха
@Composable
fun OrderPlacedSuccessScreen(
    modifier: Modifier = Modifier,
    state: OrderPlacedState,
    action: (OrderPlacedAction) -> Unit
) {
    // Only the top corners are rounded, and the content is inset 16dp on every side.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(backgroundColor(), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // — Ручка окна
        Box(
            modifier = Modifier
                .size(24.dp, 4.dp)
                .background(borderColor(), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
        )

        // Fixed gap between the handle bar and the image.
        Spacer(modifier = Modifier.size(32.dp))

        // — Изображение
        Image(
            painter = painterResource(id = AppDrawables.imageOrderPlaced),
            contentDescription = null
        )

        // — Заголовок
        state.title?.let {
            // Each optional text carries its own leading spacer, so an absent title or subtitle
            // leaves no empty gap.
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = it,
                style = getStyleText(TextSize.Title(20.sp)),
                textAlign = TextAlign.Center
            )
        }

        // — Подзаголовок
        state.subTitle?.let {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = it,
                style = getStyleText(TextSize.Body(16.sp)),
                textAlign = TextAlign.Center
            )
        }

        // This 32dp gap is drawn whether or not any button or block follows.
        Spacer(modifier = Modifier.size(32.dp))

        // — "Перейти к заказу"
        state.btnGoToOrder?.let { btn ->
            ActionButtonWithStates(
                modifier = Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                text = btn.text,
                onClick = { action(OrderPlacedAction.OnClickGoToOrder) },
                mode = ActionButtonModes.Soft(),
                state = btn.state
            )
            // A trailing spacer is added only when the button is present, so absent items add no
            // vertical space.
            Spacer(modifier = Modifier.size(16.dp))
        }

        // — SmartBlock (если есть)
        state.block?.let { sb ->
            OrderPlacedSmartBlock(
                state = sb,
                action = action
            )
            // The smart block gets no modifier and only an 8dp trailing gap; its button's click
            // reaches the same action callback as the screen's own buttons.
            Spacer(modifier = Modifier.size(8.dp))
        }

        // — "Перейти в каталог"
        state.btnGoToCatalog?.let { btn ->
            ActionButtonWithStates(
                modifier = Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                text = btn.text,
                onClick = { action(OrderPlacedAction.OnClickGoToCatalog) },
                mode = ActionButtonModes.Green(TypeHeightButton.L),
                state = btn.state
            )
            // This spacer is the column's last child, so together with the 16dp padding it leaves
            // 32dp below the catalog button.
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Builds a sample state with fixed texts, so the full layout can be rendered without real order
 * data.
 */
fun createPreviewState(): OrderPlacedState {
    val btnAction = OrderPlacedButton(text = "Перейти к заказу")
    val btnPreOrder = OrderPlacedButton(text = "Оформить предзаказ")
    val smartBlockTexts =
        OrderPlacedSmartBlockVarParam(subTitle = "Вы можете оформить доставку на 17 мая", btn = btnPreOrder)
    // Four values fill every icon slot the block can show; any that fail to load leave an empty
    // square.
    val icons = listOf("1", "2", "3", "4")
    val smartBlockState = OrderPlacedSmartBlockState(title = "В корзине остались 2 товара", iconUrls = icons, texts = smartBlockTexts)

    // No catalog button is passed here, so that branch is not drawn with this state.
    return OrderPlacedState(
        title = "Ваш заказ №46295 принят",
        subTitle = "Мы пришлем уведомление после сборки заказа. Вы можете оформить дозаказ до начала поиска курьера.",
        btnGoToOrder = btnAction,
        block = smartBlockState
    )
}
