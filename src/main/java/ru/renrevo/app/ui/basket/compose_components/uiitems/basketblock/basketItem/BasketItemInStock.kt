/*
 * Decides when part of a basket item can still be received today and shows that amount in a notice
 * under a divider. stockLimitState compares the ordered quantity with the product's remaining
 * stock for the order date. When the order exceeds that stock, it formats the stock as a label
 * according to the input type. BasketItemInStock places that label as a bold span inside the
 * sentence.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.time.LocalDate
import java.time.LocalDateTime

import ru.renrevo.app.core.extension.isSameDay
import ru.renrevo.app.core.extension.roundUp
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.formatWeight
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.product.InputType

/**
 * The middle span holding the amount is bold, and the phrases around it use normal weight.
 */
@Composable
fun BasketItemInStock(state: BasketItemStockDate) {
    val titleStyle = getStyleText(TextSize.Body(14.sp)).copy(fontWeight = FontWeight.Normal)
    val textStyle = titleStyle.copy(fontWeight = FontWeight.Bold)
    Column {
        Divider(color = borderColor())
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            text = buildAnnotatedString {
                withStyle(style = titleStyle.toSpanStyle()) {
                    append("Вы можете ")
                }
                withStyle(style = textStyle.toSpanStyle()) {
                    append("получить сегодня ${state.stockLimitPrice},")
                }
                withStyle(style = titleStyle.toSpanStyle()) {
                    append(" если уменьшите количество товара")
                }
            },
            style = titleStyle.copy(letterSpacing = 0.sp, lineHeight = 18.sp)
        )
    }
}

/**
 * Fixed sample state with a weight label.
 */
internal fun sampleInStockState(): BasketItemStockDate {
    return BasketItemStockDate(
        stockLimitPrice = "250 г"
    )
}

/**
 * Returns the quantity that can be received today when the ordered quantity exceeds
 * today's stock, or null otherwise.
 */
internal fun stockLimitState(
    orderDate: LocalDate?,
    dateNow: LocalDateTime,
    basketItem: BasketItem
): BasketItemStockDate? {
    // A null order date yields false, which suppresses the notice.
    val isOrderDateToday = orderDate?.isSameDay(dateNow) == true
    val stockQuantity = basketItem.product.dateRemains?.quantity ?: 0.0
    // quantityExt is used only when quantityPack is null.
    val orderedQuantity = basketItem.quantityPack ?: basketItem.quantityExt
    // For example, stock 3.0 with 5 ordered for today passes; stock 0, or an order for another
    // day, returns null.
    return if (isOrderDateToday && stockQuantity > 0 && orderedQuantity > stockQuantity) {
        // A null input type gives no label, so the function returns null.
        val stockLimitPrice = when (basketItem.product.dateRemains?.inputType) {
            null -> null
            InputType.ITEM_BASED -> {
                stockQuantity.roundUp(0)?.toInt()?.let { "$it шт" }
            }

            InputType.WEIGHT_BASED -> {
                formatWeight(stockQuantity, false)
            }

            InputType.ITEM_WEIGHT_BASED -> {
                // Weight stock is turned into pieces using the average weight, which defaults to
                // 1.0: 2.5 in stock at a 0.5 average gives "5 шт".
                val averageWeight = basketItem.product.dateRemains?.avgWeight ?: 1.0
                (stockQuantity / averageWeight).roundUp(0)?.toInt()?.let { "$it шт" }
            }
        }
        // A null label from roundUp or from a missing input type drops the notice.
        stockLimitPrice?.let {
            BasketItemStockDate(
                stockLimitPrice = it
            )
        }
    } else {
        null
    }
}
