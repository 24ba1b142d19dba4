/*
 * Renders a product's promotions as a horizontally scrolling row of cards. Each card is sized from
 * the screen width and the number of promotions. Every card is drawn over a layered background: a
 * coloured strip, a content panel on top of it, and a column of dots along the seam between them.
 * Tapping a card reports its id, but only for group promotions, which also show an action chip.
 */
package ru.renrevo.app.ui.catalog.product.promotion.components

import app.res.MainResourceIds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.renderHtmlText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.common.ui.core.textStyleOf

@Composable
internal fun ProductDetailsPromotion(
    productPromotions: List<ProductPromotionsUIO>,
    onPromotionClicked: (id: Long) -> Unit
) {

    // Screen width comes from the current configuration in dp. It is the basis for every card's
    // width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The width is keyed only on the promotion count. With several cards, each is the screen width
    // divided by 1.2, so the next card stays partly in view (360dp gives 300dp). A single card
    // fills the width minus the row's 16dp padding on each side (360dp gives 328dp).
    val screenWidthForItem = remember(productPromotions.size) {
        if (productPromotions.size > 1) {
            screenWidth.value.dp / 1.2f
        } else {
            screenWidth.value.dp - 32.dp
        }
    }

    // The row uses IntrinsicSize.Max height, so every card is as tall as the tallest one. That is
    // what lets the fillMaxHeight layers in the background stretch to a shared height.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(16.dp)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each card gets its colour and price flag from its own conditionPriceState. The width is
        // passed as a raw Float and turned back into dp inside the item.
        productPromotions.forEach { item ->
            ProductPromotionItem(
                productPromotion = item,
                conditionState = item.conditionPriceState,
                itemWidth = screenWidthForItem.value,
                onClicked = { onPromotionClicked(it) }
            )
        }
    }
}


@Composable
private fun ProductPromotionItem(
    productPromotion: ProductPromotionsUIO,
    conditionState: ConditionState,
    itemWidth: Float,
    onClicked: (id: Long) -> Unit,
) {

    // The click is enabled only for group promotions, matching the action chip shown further down.
    // Other cards ignore taps.
    Row(
        modifier = Modifier
            .clickable(enabled = productPromotion.isGroup) {
                onClicked(productPromotion.id)
            }
            .width(itemWidth.dp)
    ) {
        // The end padding leaves a gap between this card's background and the next card, in
        // addition to the row's 8dp spacing.
        PromotionsLayerBackground(
            modifier = Modifier.padding(end = 6.dp),
            promotionsAndTagsColor = conditionState.color,
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon slot is skipped entirely when the URL is null or empty, so the
                    // title moves to the start of the header row.
                    if (!productPromotion.icon.isNullOrEmpty()) {
                        AsyncImage(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape),
                            model = productPromotion.icon,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    }

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        text = productPromotion.title,
                        style = textStyleOf(TextSize.Semibold(14.sp)),
                    )
                }

                // The price line appears only when the condition state marks this as a price
                // condition. Its label comes from a string resource.
                if (conditionState.isPriceCondition) {
                    PromotionPriceText(
                        priceLabel = stringResource(id = MainResourceIds.promotionPriceName),
                        productCartPriceUi = productPromotion.productCartPriceUi
                    )
                }

                // The description is treated as HTML: it is converted to a spanned text, then
                // rendered full width at 12sp.
                productPromotion.description.toSpanned().renderHtmlText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp, bottom = 8.dp),
                    fontSize = 12f,
                )

                // The chip is outlined in the condition colour over the theme background. It only
                // labels the action; the tap itself is handled by the card-level clickable.
                if (productPromotion.isGroup) {
                    Box(
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .border(
                                width = 1.dp,
                                color = conditionState.color,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .background(
                                color = backgroundColor(),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(
                                horizontal = 12.dp,
                                vertical = 8.dp
                            )
                    ) {
                        Text(
                            text = stringResource(id = MainResourceIds.promotionGroupAction),
                            color = conditionState.color,
                            style = textStyleOf(TextSize.Regular(12.sp))
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PromotionsLayerBackground(
    modifier: Modifier = Modifier,
    promotionsAndTagsColor: Color,
    itemContent: @Composable () -> Unit
) {

    // Density converts the measured pixel height into dp for the dot calculation.
    val density = LocalDensity.current
    // The height starts at 0dp until the first size callback. The dot count is therefore 1 on the
    // first frame, then recalculated.
    var containerHeight by remember { mutableStateOf(0.dp) }
    // Number of decorative dots that fit into the measured container height
    val maximumItem = remember(containerHeight) {
        ((containerHeight - 8.dp) / 16.dp).toInt().coerceAtLeast(1)
    }

    // onSizeChanged writes the height into state, which changes the key of the remembered dot
    // count and triggers a recompose. With a 200dp height: (200 - 8) / 16 = 12 dots. A zero or
    // tiny height gives zero or less, which is clamped to 1.
    Box(
        modifier = modifier
            .onSizeChanged {
                containerHeight = with(density) { it.height.toDp() }
            }
    ) {
        // The 20dp coloured strip on the left edge is the only place the condition colour shows
        // outside the content.
        Box(
            modifier = Modifier
                .width(20.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(4.dp))
                .background(promotionsAndTagsColor)
        )

        // The content panel starts at 20dp, so it sits just right of the strip and draws the theme
        // background behind the card content.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 20.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(backgroundColor())
        ) {
            itemContent()
        }

        // matchParentSize keeps the dot column from affecting the Box's measured size. The 16dp
        // start padding puts the 8dp dots across the 20dp boundary between strip and panel.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    bottom = 16.dp
                )
                .matchParentSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // SpaceBetween spreads the dots evenly between the 16dp top and bottom insets.
            repeat(maximumItem) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(subBorderColor())
                )
            }
        }
    }
}
