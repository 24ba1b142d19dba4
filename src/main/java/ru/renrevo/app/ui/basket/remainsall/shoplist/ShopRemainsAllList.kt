/*
 * Draws a full-screen list of shops from ShopsRemainsAllState and sends a shop selection back
 * through the action callback. The screen checks state.status and builds content only for Success:
 * a fixed info header, then one rounded card per entry of shopItemsUi. A click inside a card
 * becomes ShopsRemainsAllEvent.OnClickSelectShop, so the only state this code keeps is the scroll
 * position.
 */
package ru.renrevo.app.ui.basket.remainsall.shoplist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsAllItem
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsAllListInfoItem
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEvent
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllState
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllStatus
import ru.renrevo.app.ui.basket.remainsall.components.sampleItem
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
internal fun ShopRemainsAllList(
    modifier: Modifier = Modifier,
    state: ShopsRemainsAllState,
    action: (ShopsRemainsAllEvent) -> Unit,
) {
    // This is remembered outside the status switch, so the scroll position survives while status
    // moves to Loading or Error and back to Success.
    val lazyState = rememberLazyListState()
    // The outer Box always fills the screen with the sub-background colour, so Error and Loading
    // still show this backdrop; the caller's modifier goes to the list, not to this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = subBackgroundColor())
    ) {
        when (state.status) {
            // Only a successful status shows the list
            is ShopsRemainsAllStatus.Error -> {}
            ShopsRemainsAllStatus.Loading -> {}

            ShopsRemainsAllStatus.Success -> {
                LazyColumn(
                    modifier = modifier
                        .fillMaxSize()
                        .background(color = subBackgroundColor()),
                    state = lazyState,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The fixed string key cannot clash with the shop keys below, because those
                    // are Pairs and a String never equals a Pair.
                    item(
                        key = "RemainsAllListInfoItem"
                    ) {
                        ShopRemainsAllListInfoItem(
                            modifier = Modifier
                                .padding(top = 8.dp, start = 8.dp, end = 8.dp),
                            innerPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        )
                    }
                    // Lazy list keys must be unique, so no two shops may share both number and
                    // titleAddress; two entries with number 5 and the same address would give a
                    // duplicate key.
                    items(
                        items = state.shopItemsUi,
                        key = { it.number to it.titleAddress }
                    ) { shopItem ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(
                                    color = backgroundColor(),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(16.dp),
                        ) {
                            // Whatever value the item passes to onClickButton is wrapped into the
                            // select event unchanged.
                            ShopRemainsAllItem(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                shopUi = shopItem,
                                onClickButton = {
                                    action(ShopsRemainsAllEvent.OnClickSelectShop(it))
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ShopRemainsAllListPreview() {
    MaterialTheme {
        // The second sample changes only number, so the two rows get different keys unless
        // sampleItem itself already uses 100.
        ShopRemainsAllList(
            state = ShopsRemainsAllState(
                status = ShopsRemainsAllStatus.Success,
                shopItemsUi = listOf(
                    sampleItem(),
                    sampleItem().copy(number = 100),
                ),
            ),
            action = {}
        )
    }
}
