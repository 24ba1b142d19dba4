/*
 * Renders a payment summary from a list of InfoItem entries. The first entry is a headline, with
 * its title above a large amount. Each later entry is a row with its title on the left and its
 * amount on the right. Any entry's composition is drawn recursively beneath it as inner-layer
 * rows, and every amount gets a currency sign appended.
 */
package ru.renrevo.app.ui.order.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.payment.InfoItem

/**
 * A null list draws nothing. Only index 0 gets the headline layout, so the order of payInfo
 * decides which entry becomes the total.
 */
@Composable
fun TotalPayable(
    payInfo: List<InfoItem>?
) {
    payInfo?.forEachIndexed { idx, item ->
        TotalPayableItem(item, idx == 0, false)
    }
}

/**
 * Children are always called with firstItem false and isInnerLayer true, so only top-level entries
 * can be headlines.
 */
@Composable
private fun TotalPayableItem(item: InfoItem, firstItem: Boolean, isInnerLayer: Boolean) {
    // Inner items sit inside their parent's Column, which already has 16.dp of horizontal padding.
    // Giving them 0.dp keeps their edges aligned with the parent instead of indenting them again.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = if (isInnerLayer) 0.dp else 16.dp)
    ) {
        if (firstItem) {
            // Общая сумма
            item.title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(
                            bottom = 8.dp
                        ),
                    style = TextSize.TextSizeCapA(16.sp).getStyleText()
                )
            }

            item.value?.let {
                Text(
                    text = "$it \u20bd",
                    modifier = Modifier
                        .padding(
                            bottom = 16.dp
                        ),
                    style = TextSize.TextSizeR(20.sp).getStyleText()
                )
            }
        } else {
            // SpaceBetween pushes the title to the start and the amounts to the end. Inner rows
            // get a 16.dp bottom gap, while top-level rows get 8.dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isInnerLayer) 16.dp else 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                item.title?.let {
                    if (isInnerLayer) {
                        Text(text = it, style = TextSize.TextSizeCapA(14.sp).getStyleText())
                    } else {
                        Text(text = it, style = TextSize.TextSizeP(14.sp).getStyleText())
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    item.value?.let {
                        // A non-empty factValue forces P style here on any layer. For example, an
                        // inner item with value "100" and factValue "80" shows "100 ₽" struck
                        // through in P style, then "80 ₽" in CapA.
                        val style = if (!item.factValue.isNullOrEmpty()) {
                            TextSize.TextSizeP(14.sp).getStyleText()
                        } else if (isInnerLayer) {
                            TextSize.TextSizeCapA(14.sp).getStyleText()
                        } else {
                            TextSize.TextSizeP(14.sp).getStyleText()
                        }
                        // The planned value is struck through when an actual value is present
                        Text(
                            text = "$it \u20bd",
                            style = if (!item.factValue.isNullOrEmpty()) {
                                style.copy(textDecoration = TextDecoration.LineThrough)
                            } else {
                                style
                            }
                        )
                    }
                    // This checks only for null. A non-null empty factValue still draws the spacer
                    // and a sign-only text, but it leaves the planned value unstruck.
                    item.factValue?.let {
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "$it \u20bd",
                            style = TextSize.TextSizeCapA(14.sp).getStyleText()
                        )
                    }
                }
            }
        }

        // Composition entries render after the item's own content and can nest to any depth.
        item.composition?.let {
            // Состав платежа
            it.forEach { elem ->
                TotalPayableItem(elem, false, true)
            }
        }
    }
}
