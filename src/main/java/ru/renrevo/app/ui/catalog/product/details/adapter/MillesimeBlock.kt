/*
 * Renders a horizontally scrolling strip of vintage cards for a product, driven by a
 * PersonalProductsListState read through a Compose State. On each recomposition MillesimeBlock
 * picks one of three branches: a spinner while loading, the shared failure view with a retry
 * callback, or the row of cards. AvailableMillesime draws each card's availability dot and label
 * from the item's button type. Tapping a card hands the item's data to onClickItem, so the caller
 * decides what the tap does.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.ui.catalog.product.carousel.PersonalProductsListState
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.basecompose.func.showFailure
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.paleGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.product.AddToBasketTypes

@SuppressLint("DefaultLocale")
@Composable
fun MillesimeBlock(
    modifier: Modifier = Modifier,
    state: State<PersonalProductsListState>,
    refresh: () -> Unit,
    onClickItem: (AddToBasketTypes?, String, String, Double?, String) -> Unit
) {
    // Created before any branch, so the remember call runs on every recomposition and the scroll
    // position is kept while the list stays visible.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // Loading is checked first, so the spinner wins if loading and failure are set at the same
        // time.
        if (state.value.loading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .size(48.dp)
                )
            }
        } else if (state.value.failure != null) {
            // The failure is read again through state.value and is not smart-cast, so the
            // UnknownFailure fallback keeps the argument non-null.
            state.value.failure.let { f ->
                showFailure(error = f ?: UnknownFailure, onRefresh = { refresh() })
            }
        } else {
            // When the list is null or empty, the empty run block means only the padded column is
            // drawn.
            state.value.personalProductsList?.itemsPersonal?.takeIf { it.isNotEmpty() }?.let {
                Row(
                    modifier = Modifier
                        .horizontalScroll(scrollState)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The list is read again instead of using it. Items without a vintage are
                    // skipped, so the row can render with no cards at all.
                    state.value.personalProductsList?.itemsPersonal?.forEach { item ->
                        item.vintage?.let { vintage ->
                            Column(modifier = Modifier
                                .clickable {
                                    // Arguments in order: the button type (null without
                                    // buttonInfo), the id, the measure (empty string when there is
                                    // no price data), the average weight (may be null) and the
                                    // vintage as text. For example, vintage 2018 is passed as
                                    // "2018".
                                    onClickItem(
                                        item.buttonInfo?.buttonType,
                                        item.id,
                                        item.dataPrice?.measure ?: String.emptyString(),
                                        item.dateRemains?.avgWeight,
                                        vintage.toString()
                                    )
                                }
                                .background(
                                    color = subBackgroundColor(),
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(12.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    // The vintage is followed by the year suffix, so 2018 shows as
                                    // "2018 г".
                                    Text(
                                        text = vintage.toString() + " г",
                                        style = TextSize.TextSizeP(16.sp).getStyleText()
                                    )
                                    // The price text appears only when a price exists. It is
                                    // converted to Double, formatted with formatPriceFixed, and
                                    // wrapped with a dash and the ruble sign.
                                    item.dataPrice?.price?.let {
                                        Text(
                                            text = "— ${it.toDouble().formatPriceFixed()} ₽",
                                            style = TextSize.TextSizeX(16.sp).getStyleText()
                                        )
                                    }
                                }
                                // The same button type that onClickItem receives sets the
                                // availability label, so the label and the tap action stay
                                // consistent.
                                AvailableMillesime(type = item.buttonInfo?.buttonType)
                            }
                        }
                    }
                }
            } ?: kotlin.run {

            }
        }
    }

}


@Composable
private fun AvailableMillesime(modifier: Modifier = Modifier, type: AddToBasketTypes?) {
    // Null is treated the same as NotAvailable. Both when expressions have no else branch, so a
    // new AddToBasketTypes value needs a branch here and in buttonText before this compiles.
    val availableState = when (type) {
        // subText2Color() is a composable call, while the other colours are plain values.
        AddToBasketTypes.NotAvailable, null -> subText2Color()
        AddToBasketTypes.AddToBasket -> mediumGray
        AddToBasketTypes.InStores -> paleGray
        AddToBasketTypes.SelectDate -> paleGray
    }
    val buttonText = when (type) {
        AddToBasketTypes.NotAvailable, null -> "нет в наличии"
        AddToBasketTypes.AddToBasket -> "в наличии"
        AddToBasketTypes.InStores -> "в другом магазине"
        AddToBasketTypes.SelectDate -> "предзаказ"
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip comes before the background, so the 6dp fill is drawn as a circle next to the
        // label.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(
                    color = availableState
                )
                .padding(vertical = 6.dp)
        )
        Text(
            text = buttonText, style = TextSize.TextSizeCapA(14.sp).getStyleText()
        )
    }
}
