/*
 * Draws one basket line as a rounded card and turns taps on its parts into BasketEvent values sent
 * through the caller's action callback. The card's background and the image opacity depend on
 * whether the item is available. The top row, with the image and name, reports a product tap.
 * Below it, the promo, note, slicing, stock, price/quantity and analogs blocks each appear only
 * when their field in BasketItemUi is non-null. A sample item for previews is built from other
 * sample-state functions.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * The composable keeps no state of its own. Everything shown comes from basketItemUi and every
 * interaction leaves through action, so the caller decides how each event changes the basket.
 */
@Composable
fun BasketItemContainer(
    modifier: Modifier = Modifier,
    basketItemUi: BasketItemUi,
    action: (BasketEvent) -> Unit
) {
    // Padding comes before clip, so the 16dp horizontal margin sits outside the card. Clip comes
    // before background so the fill follows the 12dp corners, and the border reuses the same shape
    // to line up with it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (basketItemUi.available) backgroundColor() else subBackgroundColor()
            )
            .border(1.dp, borderColor(), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // A tap does nothing when productId is null. Otherwise the event carries
                        // the id, false, the availability flag and isSsg, with a null isSsg
                        // treated as false.
                        basketItemUi.basketProductUi.productId?.let {
                            action(
                                BasketEvent.OnClickProductItem(
                                    it,
                                    false,
                                    basketItemUi.available,
                                    basketItemUi.isSsg ?: false
                                )
                            )
                        }
                    }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An unavailable item shows its image at alpha 0.5 and an available one at 1,
                // matching the dimmer background chosen above.
                AsyncImage(
                    largestImage(basketItemUi.basketProductUi.imagesResized),
                    modifier = Modifier
                        .size(84.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .alpha(if (basketItemUi.available) 1f else 0.5f),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )

                Text(
                    basketItemUi.basketProductUi.name,
                    style = TextSize.Custom(16.sp).getStyleText()
                )
            }
            // The promo event pairs the clicked id with the promo's own productId rather than
            // basketProductUi's productId.
            basketItemUi.promoUi?.let { promoUi ->
                BasketPromoContainer(Modifier, promoUi) { id ->
                    action(BasketEvent.OnClickActionFromProductItem(id, promoUi.productId))
                }
            }
            basketItemUi.note?.let {
                BasketItemNote(it)
            }
            basketItemUi.slicingUi?.let {
                ProductSlicingContainer(Modifier, it) {
                    // A slice click is dropped unless both itemId and addProductToBasketParams are
                    // non-null. itemId is only checked here; the event carries just the params.
                    if (basketItemUi.itemId != null && basketItemUi.addProductToBasketParams != null) {
                        action(BasketEvent.OnClickSliceProduct(basketItemUi.addProductToBasketParams))
                    }
                }
            }

            basketItemUi.inStock?.let {
                BasketItemInStock(state = it)
            }

            basketItemUi.priceQuantityWeightUi?.let {
                // All three callbacks emit the same OnClickSelectionQuantity with the same params,
                // so every control in this block leads to one event. Nothing is sent when
                // addProductToBasketParams is null.
                BasketPriceQuantityContainer(Modifier, it, {
                    basketItemUi.addProductToBasketParams?.let { params ->
                        action(BasketEvent.OnClickSelectionQuantity(params))
                    }
                }, {
                    basketItemUi.addProductToBasketParams?.let { params ->
                        action(BasketEvent.OnClickSelectionQuantity(params))
                    }
                }, {
                    basketItemUi.addProductToBasketParams?.let { params ->
                        action(BasketEvent.OnClickSelectionQuantity(params))
                    }
                })
            }

            basketItemUi.analogsButton?.let {
                // action is passed on unchanged, so the button sends its own BasketEvent values
                // straight to the caller.
                AlternativeProductButton(Modifier, it, action)
            }
        }
    }
}

/**
 * itemId is null here, so a card built from this sample ignores slice clicks even though slicingUi
 * is set.
 */
fun sampleBasketItem() = BasketItemUi(
    available = true,
    isSsg = true,
    basketProductUi = BasketProductUi(
        name = "Рулетик МясновЪ свиной с фасолевой пастой и зеленым горошком тик МясновЪ свиной с фасолевой пастой и зеленым горошком Рулетик МясновЪ свиной с фасолевой пастой и зеленым горошком тик МясновЪ свиной с фасолевой пастой и зеленым горошком",
    ),
    promoUi = samplePromoState(),
    note = sampleNoteState(),
    inStock = sampleInStockState(),
    priceQuantityWeightUi = sampleState(),
    analogsButton = createPreviewState(),
    slicingUi = previewState(),
    itemId = null
)
