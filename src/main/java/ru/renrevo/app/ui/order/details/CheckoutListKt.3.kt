package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import certificate.Certificate2
import checkout.DeliveryOption
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.provideTextStyle
import ru.renrevo.core.model.basket.Basket

// A payable line: the first item is drawn as a header, the others as rows with an optional
// crossed-out price next to the discounted one. Nested items are drawn as inner rows.
@Composable
fun TotalPayableItem(
    infoItem: DeliveryOption,
    first: Boolean,
    innerLayer: Boolean,
) {
    // Inner rows drop the horizontal padding because the enclosing column already supplies 16dp.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = if (innerLayer) 0.dp else 16.dp)) {
        if (first) {
            infoItem.title?.let { it1 ->
                Text(text = it1, style = provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)),
                    modifier = Modifier.padding(bottom = 8.dp))
            }
            infoItem.value?.let {
                // The value is printed as given with a ruble suffix, without any number
                // formatting.
                Text(text = "$it ₽", style = provideTextStyle(AppTextStyles.BodyTextStyle(20.sp)),
                    modifier = Modifier.padding(bottom = 16.dp))
            }
        } else {
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = if (innerLayer) 16.dp else 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
                infoItem.title?.let {
                    Text(
                        text = it,
                        style = if (innerLayer) provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)) else provideTextStyle(AppTextStyles.SubtitleTextStyle(
                            14.sp)))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    infoItem.value?.let {
                        // With a non-empty discountedValue this price is struck through in the
                        // smaller subtitle style. If discountedValue is null or empty, it keeps
                        // the plain caption style.
                        Text(
                            text = "$it ₽",
                            style = if (infoItem.discountedValue
                                    .isNullOrEmpty()
                            ) provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)) else provideTextStyle(AppTextStyles.SubtitleTextStyle(
                                14.sp)).copy(textDecoration = TextDecoration.LineThrough))
                    }
                    // This runs for any non-null discountedValue. An empty string still adds the
                    // spacer and a bare "₽".
                    infoItem.discountedValue?.let {
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("$it ₽", style = provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)))
                    }
                }
            }
        }
        // Nested items always render as non-first inner rows, so they never become headers. Each
        // level recurses into its own items.
        infoItem.items?.forEach { nestedItem ->
            TotalPayableItem(nestedItem, first = false, innerLayer = true)
        }
    }
}

// True when any block holds a selected item whose product is restricted.
fun hasSelectedRestrictedItems(basket: Basket?): Boolean {
    var found = false
    basket?.blocks?.forEach { block ->
        if (found) return@forEach
        // A null isRestricted counts as not restricted.
        if (block.items?.firstOrNull { it.isSelected && it.product.isRestricted == true } != null) {
            found = true
        }
    }
    // A null basket, null blocks or blocks with null items give false.
    return found
}

// True when a selected block holds an item whose product is restricted.
private fun hasRestrictedItemsInSelectedBlocks(basket: Basket?): Boolean =
    basket?.blocks
        ?.flatMap { block -> if (block.isSelected == true) block.items.orEmpty() else emptyList() }
        ?.any { it.product.isRestricted == true } == true

// Without a master there is nothing to check; with one, a certificate must be selected.
fun isCertificateChoiceValid(haveMaster: Boolean, certificates: List<Certificate2>?): Boolean =
    !haveMaster || (haveMaster && certificates?.firstOrNull { it.isSelected == true }?.isSelected == true)
