/*
 * Renders the item breakdown of a purchase in order history: a header with an optional sub-orders
 * badge and a warning line, then one card per basket item. StructureOrder draws the header only
 * when the item list is non-null, then calls RenderProduct for each item in list order, passing
 * the same click callback to each. RenderProduct stacks label/value rows drawn by RenderBlock,
 * with spacers and dividers between them. Which rows appear depends on the item's nullable flags.
 * Clicks reach the callback, carrying the item id, only for items whose active flag is true.
 */
package ru.renrevo.app.ui.history.purchases.details.components

import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.app.widgets.compose.RenderBlock
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.subBackgroundColor
import app.res.MainResourceIds
import order.BasketItemData

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

/**
 * Draws one item card: the image and name, an optional action group, price, then either the
 * quantity or a highlighted status, optional actions and slicing rows, and the total. Each
 * optional row brings its own top spacer and bottom divider, so hiding a row leaves no extra gaps.
 */
@Composable
fun RenderProduct(
    basketItem: BasketItemData,
    itemClick: (String) -> Unit,
) {
    // The remembered interaction source and null indication make the whole card clickable without
    // a ripple effect.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Only active items open their details
                when (basketItem.active) {
                    // Only an explicit true opens the details; false and null fall to the empty
                    // branch and the tap does nothing.
                    true -> {
                        itemClick(basketItem.id)
                    }

                    else -> {}
                }

            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // With no url the image and its end padding are skipped, so the name starts at the
            // left edge.
            basketItem.url?.let {
                AsyncImage(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(48.dp)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(8.dp)),
                    model = basketItem.url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
            // The name fills the rest of the row width and is centred vertically against the 48dp
            // image.
            Text(basketItem.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                style = getStyleText(TextSize.TextSizeP(16.sp)),
            )
        }
        // The whole section, including its spacers and divider, appears whenever actionGroup is
        // non-null. If both icon and name are null, an empty row is still framed by spacing and a
        // divider.
        basketItem.actionGroup?.let { actionGroup ->
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                actionGroup.icon?.let { icon ->
                    AsyncImage(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        model = icon,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
                actionGroup.name?.let {
                    Text(
                        text = it,
                        modifier = Modifier,
                        style = getStyleText(TextSize.TextSizeP(16.sp)),
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = borderColor()
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // When there is no discount, the price row shows only the discounted price.
        RenderBlock(
            modifier = Modifier,
            title = stringResource(MainResourceIds.price_title),
            oldDescription = basketItem.price.takeIf {
                // The old price is shown only when both prices are non-null and non-zero and they
                // differ. For example, price 100 with priceDiscount 80 gives old 100 and current
                // 80, while price 80 with priceDiscount 80 gives only 80.
                !basketItem.price.isNullOrZero() && !basketItem.priceDiscount.isNullOrZero() && basketItem.price != basketItem.priceDiscount
            }?.formatPriceFixed(),
            description = basketItem.priceDiscount.formatPriceFixed(),
            textStyleTitle = getStyleText(TextSize.TextSizeCapA(14.sp)),
            textStyleDescription = getStyleText(TextSize.TextSizeQ(16.sp)),
        )

        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier
                .height(1.dp),
            color = borderColor()
        )
        // Null counts as fine here: the plain quantity row shows unless isCompletion or
        // isConfirmed is explicitly false.
        if (basketItem.isCompletion != false && basketItem.isConfirmed != false) {
            Spacer(modifier = Modifier.height(12.dp))
            RenderBlock(
                modifier = Modifier,
                title = stringResource(MainResourceIds.quantity_title),
                description = basketItem.count.formatUpToThreeDecimals(),
                textStyleTitle = getStyleText(TextSize.TextSizeCapA(14.sp)),
                textStyleDescription = getStyleText(TextSize.TextSizeQ(16.sp)),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = borderColor()
            )
        } else {
            // Item is not completed or not confirmed: show the highlighted status
            Spacer(modifier = Modifier.height(12.dp))

            // An explicit false for isCompletion takes priority. The else branch is reached only
            // when isConfirmed is false while isCompletion is true or null.
            val titleStatus = when (basketItem.isCompletion) {
                false -> {
                    stringResource(MainResourceIds.incomplete_title)
                }

                else -> {
                    stringResource(MainResourceIds.unconfirmed_title)
                }
            }
            // Both status texts are formatted with a partial count, with orEmpty() standing in
            // when it is missing, followed by the full count. For example, completionCount "2"
            // with count 3 fills the incomplete template with "2" and "3".
            val valueStatus = when (basketItem.isCompletion) {
                false -> {
                    stringResource(MainResourceIds.incomplete_value,
                        basketItem.completionCount.orEmpty(),
                        basketItem.count.formatUpToThreeDecimals())
                }

                else -> {
                    stringResource(MainResourceIds.unconfirmed_value,
                        basketItem.orderedCount.orEmpty(),
                        basketItem.count.formatUpToThreeDecimals())
                }
            }

            // The value is drawn on a peach rounded background with inner padding so that the
            // status stands out from the plain rows.
            RenderBlock(
                modifier = Modifier,
                title = titleStatus,
                description = valueStatus,
                textStyleTitle = getStyleText(TextSize.TextSizeU(14.sp)),
                textStyleDescription = getStyleText(TextSize.TextSizeE(16.sp)),
                modifierDescriptionText = Modifier
                    .background(peach, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )

            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = borderColor()
            )


        }
        // Unlike the flags checked above, a null haveActions hides this row: only an explicit true
        // shows the price without actions.
        if (basketItem.haveActions == true) {
            Spacer(modifier = Modifier.height(12.dp))
            RenderBlock(
                modifier = Modifier,
                title = stringResource(MainResourceIds.actions_title),
                description = basketItem.priceWithoutActions.formatPriceFixed(),
                textStyleTitle = getStyleText(TextSize.TextSizeCapA(14.sp)),
                textStyleDescription = getStyleText(TextSize.TextSizeQ(16.sp)),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = borderColor()
            )
        }
        // The slicing row appears only for an explicit true. A null slicingCost leaves the value
        // text empty while the title still shows.
        if (basketItem.isSlicing == true) {
            Spacer(modifier = Modifier.height(12.dp))
            RenderBlock(
                modifier = Modifier,
                title = stringResource(MainResourceIds.slicing_title),
                description = basketItem.slicingCost?.let {
                    it.formatPriceFixed()
                } ?: "",
                textStyleTitle = getStyleText(TextSize.TextSizeCapA(14.sp)),
                textStyleDescription = getStyleText(TextSize.TextSizeQ(16.sp)),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = borderColor()
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The total uses the same old/new rule as the price row, applied to totalPrice and
        // totalDiscountPrice. For example, totalPrice 500 with totalDiscountPrice 450 shows 500 as
        // the old value and 450 as the current one.
        RenderBlock(
            modifier = Modifier,
            title = stringResource(MainResourceIds.total_title),
            oldDescription = basketItem.totalPrice.takeIf {
                !basketItem.totalPrice.isNullOrZero() && !basketItem.totalDiscountPrice.isNullOrZero() &&
                        basketItem.totalPrice != basketItem.totalDiscountPrice
            }?.formatPriceFixed(),
            description = basketItem.totalDiscountPrice
                .formatPriceFixed(),
            textStyleTitle = getStyleText(TextSize.TextSizeQ(16.sp)),
            textStyleDescription = getStyleText(TextSize.TextSizeP(16.sp)),
        )
        // The taller 24dp gap and the closing divider mark the end of one item card before the
        // next one begins.
        Spacer(modifier = Modifier.height(24.dp))
        Divider(
            modifier = Modifier
                .height(1.dp),
            color = borderColor()
        )
    }
}

/**
 * Lists the items of one purchase under a title. A null basketItems hides everything, including
 * the title. An empty list shows the header but no cards. haveSubOrders defaults to null, which
 * hides the badge.
 */
@Composable
fun StructureOrder(
    differenceWarning: String?,
    basketItems: List<BasketItemData>?,
    itemClick: (String) -> Unit,
    haveSubOrders: Boolean? = null,
) {
    Column {
        // The header and the warning are drawn only inside this non-null branch, so a warning is
        // never shown without an item list.
        basketItems?.let {
            // SpaceBetween pins the title to the left edge and the badge to the right edge.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(MainResourceIds.structure_order_title),
                    style = getStyleText(TextSize.TextSizeR(20.sp))
                )
                if (haveSubOrders == true) {
                    // With three corner sizes, the shape rounds topStart, topEnd and bottomEnd,
                    // and leaves the bottomStart corner square.
                    Text(
                        text = stringResource(MainResourceIds.sub_orders_badge),
                        modifier = Modifier
                            .background(
                                color = subBackgroundColor(),
                                shape = RoundedCornerShape(
                                    12.dp,
                                    12.dp,
                                    12.dp
                                )
                            )
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        style = getStyleText(TextSize.TextSizeW(14.sp))
                    )
                }
            }

            // The warning text is shown as given, directly under the title, whenever it is
            // non-null.
            differenceWarning?.let {
                Text(
                    text = differenceWarning,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                        .fillMaxWidth(),
                    style = getStyleText(TextSize.TextSizeU(14.sp))
                )
            }
        }
        // Items render in list order, and every card receives the same itemClick, which is given
        // the clicked item's id.
        basketItems?.let {
            for (product in basketItems) {
                RenderProduct(
                    product,
                    itemClick,
                )
            }
        }
    }
}
