/*
 * Renders one shop's remains card: a header with the shop's address, number, subtitle and label,
 * then a product list, then an optional green action button. The outer column hooks into nested
 * scrolling through an interop connection, so scrolls inside the card can be coordinated with an
 * enclosing Android View scroll container. The inner list keeps its own scroll state. A button
 * click reports the shop's number through onClickButton, so the caller knows which shop was acted
 * on.
 */
package ru.renrevo.app.ui.basket.remainsall.shopmap.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsAllItemHeader
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsAllItemUi
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsAllListInfoItem
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsProductItem
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.backgroundColor

@Composable
fun ShopRemainsAllTopPadded(
    shopUi: ShopRemainsAllItemUi,
    onClickButton: (number: Int) -> Unit,
) {
    // Scroll state for the inner product list only. It is remembered so the position survives
    // recomposition.
    val state = rememberScrollState()

    // Passes nested scroll deltas from this Compose content to the enclosing View hierarchy.
    // Without it, inner scrolling would not be coordinated with a view-based parent.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor())
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 0.dp)
            .nestedScroll(nestedScrollConnection)
    ) {
        // A null address is shown as an empty title. The other fields are passed through
        // unchanged.
        ShopRemainsAllItemHeader(
            title = shopUi.titleAddress.orEmpty(),
            number = shopUi.number,
            subtitle = shopUi.subtitleModal,
            label = shopUi.label
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The list grows with its content up to 300dp and scrolls beyond that. Every child,
        // including the info row, is spaced 8dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 300.dp)
                .verticalScroll(state),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The info row appears only when productsUi is non-null and has at least one item. A
            // null or empty list shows neither it nor any products.
            if (shopUi.productsUi.isNullOrEmpty().not()) {
                ShopRemainsAllListInfoItem(
                    innerPadding = PaddingValues(vertical = 8.dp)
                )
            }

            // A null list skips the loop entirely.
            shopUi.productsUi?.forEach { product ->
                ShopRemainsProductItem(
                    productItem = product
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // With no button model, no button is drawn. A null text becomes an empty label.
        shopUi.button?.let { buttonModel ->
            ActionButtonWithStates(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp),
                text = buttonModel.text.orEmpty(),
                onClick = {
                    onClickButton.invoke(shopUi.number)
                },
                state = buttonModel.state,
                mode = ActionButtonModes.Green(TypeHeightButton.M),
            )
        }
    }
}
