/*
 * Draws one shop's card in the remaining-stock list with Compose, plus a sample model for
 * previews. ShopRemainsAllItem lays out three blocks from a single ShopRemainsAllItemUi: a header,
 * a product list and an optional action button. ShopRemainsAllItemHeader draws the header from
 * plain values rather than the whole model. The button hands the shop's number back to the caller
 * through onClickButton, so the caller decides what selecting the shop means. sampleItem builds a
 * filled model with three preview products, a non-highlighted label and an enabled button.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.MediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * Renders the card top to bottom from shopUi and keeps no state of its own, so every change comes
 * from a new shopUi passed by the caller.
 */
@Composable
fun ShopRemainsAllItem(
    modifier: Modifier = Modifier,
    shopUi: ShopRemainsAllItemUi,
    onClickButton: (shopId: Int) -> Unit
) {
    Column(modifier = modifier) {
        // A null titleAddress becomes an empty string, so the header then shows only the number
        // part.
        ShopRemainsAllItemHeader(
            title = shopUi.titleAddress ?: "",
            number = shopUi.number,
            subtitle = shopUi.deliveryInfoText,
            label = shopUi.label
        )
        // The two 12dp spacers are always placed, so the gaps stay even when the product list is
        // null or no button is shown.
        Spacer(Modifier.height(12.dp))
        // spacedBy puts 12dp only between products, not before the first or after the last.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A null productsUi draws nothing and leaves the column empty, which is not an error.
            shopUi.productsUi?.forEach { product ->
                ShopRemainsProductItem(productItem = product)
            }
        }
        Spacer(Modifier.height(12.dp))
        // The button exists only when the model has one; btn.state is passed through unchanged, so
        // enabled or other states are decided upstream.
        shopUi.button?.let { btn ->
            ActionButtonWithStates(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp),
                text = btn.text ?: "",
                onClick = {
                    onClickButton.invoke(shopUi.number)
                },
                state = btn.state,
                mode = ActionButtonModes.Green(
                    typeHeightButton = TypeHeightButton.M
                )
            )
        }
    }
}

/**
 * The modifier parameter is applied to the title row, not to the outer column.
 */
@Composable
fun ShopRemainsAllItemHeader(
    modifier: Modifier = Modifier,
    title: String,
    number: Int?,
    subtitle: ShopRemainsAllItemLabel?,
    label: ShopRemainsAllItemLabel?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left after the label pill, so a long address
            // wraps instead of pushing the pill off the row.
            Text(
                modifier = Modifier.weight(1f),
                text = buildAnnotatedString {
                    // Title and number share one Text as two spans, regular then bold at the same
                    // 18sp; for number 62 the text ends with a bold " №62" right after the
                    // address.
                    withStyle(
                        TextSize.TextSizeR(sizeText = 18.sp)
                            .getStyleText().toSpanStyle()
                    ) {
                        append(title)
                    }
                    withStyle(
                        TextSize.TextSizeB(sizeText = 18.sp)
                            .getStyleText()
                            .toSpanStyle()
                    ) {
                        append(" №$number")
                    }
                }
            )
            // Highlighted labels use a MediumGray pill with main-colour text. Other labels use
            // SubBackgroundColor with regular text.
            label?.let { labelUi ->
                Box(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .background(
                            color = if (labelUi.isHighlight) {
                                // MediumGray is a fixed colour, while the other branch reads
                                // subBackgroundColor() at composition time.
                                MediumGray
                            } else {
                                subBackgroundColor()
                            },
                            shape = RoundedCornerShape(12.dp)
                        )
                        .wrapContentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        modifier = Modifier
                            .padding(
                                vertical = 4.dp,
                                horizontal = 8.dp
                            ),
                        text = labelUi.text ?: "",
                        style = if (labelUi.isHighlight) {
                            // The text style switches on the same isHighlight flag as the
                            // background, so pill colour and text style always change together.
                            TextSize.Primary(sizeText = 13.sp).getStyleText()
                        } else {
                            TextSize.TextSizeR(sizeText = 13.sp).getStyleText()
                        }
                    )
                }
            }
        }
        // This 2dp gap is placed even when subtitle is null.
        Spacer(Modifier.height(2.dp))
        // The delivery subtitle is optional; a null text inside a present subtitle still draws an
        // empty line.
        subtitle?.let { info ->
            Text(
                text = info.text ?: "",
                style = if (info.isHighlight) {
                    // Highlighted subtitles use the Primary style and others the Secondary style,
                    // both at 14sp.
                    TextSize.Primary(sizeText = 14.sp).getStyleText()
                } else {
                    TextSize.Secondary(sizeText = 14.sp).getStyleText()
                }
            )
        }
    }
}

//region PREVIEW
fun sampleItem() = ShopRemainsAllItemUi(
    number = 62,
    titleAddress = "Тестовая ул 1 корп. 2 вот она тут",
    deliveryInfoText = ShopRemainsAllItemLabel(
        text = "Доставка может стоить дороже",
        isHighlight = true
    ),
    subtitleModal = ShopRemainsAllItemLabel(
        text = "Привезем сегодня c 21:00 до 22:00",
        isHighlight = false
    ),
    coordinates = ShopCoordinates(0.0, 0.0),
    label = ShopRemainsAllItemLabel(
        text = "10 из 400",
        isHighlight = false
    ),
    productsUi = listOf(
        previewShopRemainsProductItem(),
        previewShopRemainsProductItem(),
        previewShopRemainsProductItem()
    ),
    button = ShopRemainsAllItemButtonUi(
        text = "Выбрать для заказа",
        state = ActionButtonStates.Enabled
    )
)
//endregion
