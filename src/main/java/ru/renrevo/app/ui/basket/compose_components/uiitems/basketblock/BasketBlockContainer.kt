/*
 * Adds each basket block to a lazy list as a run of rows that together draw one white card. The
 * rows come in a fixed order: an optional top block, then a spacer and a header with rounded top
 * corners, then one row per item. After the items come an optional nearest-date hint, an optional
 * settings button and a closing spacer with rounded bottom corners. The card look depends on this
 * order and on every middle row being full width with a white background. The button turns block
 * data into a BasketEvent for the caller's action, and two sample builders assemble ready-made
 * blocks.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.SwipedBasketItemContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.sampleBasketItem
import ru.renrevo.common.ui.core.white
import ru.renrevo.core.model.basket.BasketBlockType

/**
 * Being a LazyListScope extension, it only registers rows, so it must be called from inside a lazy
 * list's content lambda. Blocks are added in list order, and each one contributes between three
 * and six item calls, plus one per basket item.
 */
fun LazyListScope.basketBlocksContainer(
    basketBlocksUi: List<BasketBlockUi>,
    controls: BasketScreenControl,
    action: (BasketEvent) -> Unit
) {
    // An empty list adds no rows at all, so no spacer or card edges appear.
    if (basketBlocksUi.isEmpty()) return

    basketBlocksUi.forEach { basketBlockUi ->
        basketBlockUi.topBlock?.let {
            // The top block has padding but no background, so it sits above the card rather than
            // inside it.
            item {
                BasketTopBlock(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
                    state = it
                )
            }
        }
        // The spacer and header share one item, so they scroll and recompose together. The spacer
        // has no background, which leaves a gap before each card.
        item {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(8.dp))
            // Clip and background use the same top-rounded shape. The header gets no bottom
            // padding, so it joins the first item's white spacer without a seam.
            BasketBlockItemHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(
                        color = white(),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp),
                state = basketBlockUi.header
            )
        }

        // Keys must be unique across the whole list, not just this block, or LazyList throws. Null
        // parts are dropped, so itemId "123456" with no promo and isSsg false gives
        // "123456#false". A changed promo or flag changes the key, so the row is treated as a
        // new item.
        items(
            items = basketBlockUi.basketItemUi,
            // Key is built from the item's id, its promo's product id and flag
            key = { basketItem ->
                listOfNotNull(
                    basketItem.itemId,
                    basketItem.promoUi?.productId,
                    basketItem.isSsg?.toString()
                ).joinToString("#")
            }
        ) { item ->
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(color = white())
            )

            // Each item row starts with a white 12 dp spacer, keeping the card continuous between
            // rows. The controls and action reach the swipeable row unchanged.
            SwipedBasketItemContainer(
                basketItemUi = item,
                controls = controls,
                action = action,
            )
        }
        // This row appears only when nearestDate is non-null. That same null check is reported as
        // isNearestDate when the button below is clicked.
        basketBlockUi.nearestDate?.let { nearestDateUi ->
            item {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                        .background(color = white())
                )
                // The Box supplies the full-width white background, while the hint gets only
                // horizontal padding, so the card stays white from edge to edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = white())
                ) {
                    BasketNearestDateHint(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        state = nearestDateUi
                    )
                }
            }
        }
        basketBlockUi.button?.let { buttonUi ->
            item {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                        .background(color = white())
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = white())
                ) {
                    // The event is built at click time from the captured block. For example, a
                    // block with a nearest date and an express header sends isNearestDate true and
                    // isExpress true.
                    BasketBlockButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        state = buttonUi,
                        onClick = {
                            val event = BasketEvent.OnClickBasketBlockSetting(
                                type = basketBlockUi.blockType,
                                isExpress = basketBlockUi.header.isExpress,
                                request = basketBlockUi.request,
                                isNearestDate = basketBlockUi.nearestDate != null
                            )
                            action(event)
                        }
                    )
                }
            }
        }
        // Every block gets this closing row, even one with no items, hint or button. Its
        // bottom-rounded white background finishes the card that the header opened.
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(
                        shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
                        color = white()
                    )
            )
        }
    }

}


/**
 * Builds an AVAILABLE block with no top block and one sample item, so its card starts directly
 * with the header.
 */
fun sampleAvailableBlock(): BasketBlockUi {
    val header = createSampleBlock()
    val item = sampleBasketItem()
    val nearest = createSampleState()
    val button = createPreviewState()

    return BasketBlockUi(
        blockType = BasketBlockType.AVAILABLE,
        topBlock = null,
        header = header,
        basketItemUi = listOf(item),
        nearestDate = nearest,
        button = button
    )
}

/**
 * Builds an ANOTHER_DATE block that includes a top block. The item id is overridden, so if both
 * samples share one list, their row keys stay distinct as long as sampleBasketItem's own id
 * differs.
 */
fun sampleAnotherDateBlock(): BasketBlockUi {
    val topBlock = previewState()
    val header = createSampleBlock()
    val items = sampleBasketItem().copy(itemId = "123456")
    val nearest = createSampleState()
    val button = createPreviewState()


    return BasketBlockUi(
        blockType = BasketBlockType.ANOTHER_DATE,
        topBlock = topBlock,
        header = header,
        basketItemUi = listOf(items),
        nearestDate = nearest,
        button = button
    )
}
