/*
 * Renders the order-structure card, with a heading, an optional badge and comment, one detail
 * block per basket item, and an optional add-to-order block. StructureOrderDetails reads
 * everything from OrderPageState and reports user input only through the `action` callback. Item
 * taps send OnClickItemProductInStructuredOrder with the item id, and the add-to-order button
 * sends OnLoadAction. RenderProductDetails stacks each item's rows with spacers and dividers
 * between them. Which rows appear depends on nullable Boolean flags that are compared with `true`
 * or `false` explicitly, so a null flag matches neither branch.
 */
package ru.renrevo.app.ui.order.details.componentredesign

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import order.BasketItemData
import order.OrderDetailsAction
import order.OrderPageState
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.app.widgets.compose.RenderBlock
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.order.ActionGroup

/**
 * Lays out one basket item from top to bottom: image and name, an optional action group, price, a
 * count section, optional actions and slicing rows, and the total. `lastItem` only controls
 * whether a divider is drawn after the total.
 */
@Composable
private fun RenderProductDetails(
    lastItem: Boolean,
    basketItem: BasketItemData,
    itemClick: (String) -> Unit
) {
    // The whole column is the tap target. `indication = null` turns off the ripple, and the
    // interaction source is remembered so it survives recomposition.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Taps are ignored unless `active` is exactly true. With null or false,
                // `itemClick` is never called, so inactive items cannot trigger navigation.
                if (basketItem.active == true) {
                    itemClick(basketItem.id)
                }
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // With a null url no image is drawn at all, and the name starts at the row's left
            // edge.
            if (basketItem.url != null) {
                // A substituted item draws its image at half opacity over a light-gray box. The
                // box's clip gives only three rounded corners, which leaves bottom-end square
                // where the marker icon sits.
                if (basketItem.isSubstituted == true) {
                    Box(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 8.dp,
                                    bottomStart = 8.dp
                                )
                            )
                            .background(Color.LightGray)
                    ) {
                        // The image is the same 48dp size as the box. The 0.5 alpha lets the gray
                        // background show through and dims the picture.
                        AsyncImage(
                            model = basketItem.url,
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.dp)
                                .alpha(0.5f),
                            contentScale = ContentScale.Crop
                        )
                        // Marks a substituted product in the corner of its image
                        MaterialIcon(
                            painter = painterResource(DrawableIds.icSubstituted),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(16.dp),
                            tint = mediumGray
                        )
                    }
                } else {
                    // The end padding comes before `size`, so the 10dp gap sits outside the 48dp
                    // image. The clip comes after `size`, so all four corners of the image itself
                    // are rounded.
                    AsyncImage(
                        model = basketItem.url,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .align(Alignment.CenterVertically)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // `fillMaxWidth` here takes whatever width the row has left after the image and its
            // padding.
            Text(
                text = basketItem.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                style = textStyle(TextSize.Primary(16.sp))
            )
        }
        // The value is copied to a local so that the null check below smart-casts it. The group's
        // properties are then read without further null handling.
        val group: ActionGroup? = basketItem.actionGroup
        if (group != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon and the name are each optional. If both are null, the row is empty, but
                // both 16dp spacers and the divider are still drawn, adding 32dp plus the line.
                group.icon?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Crop
                    )
                }
                group.name?.let {
                    Text(
                        text = it,
                        modifier = Modifier,
                        style = textStyle(TextSize.Primary(16.sp))
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Divider(
                modifier = Modifier.height(1.dp),
                color = borderColor()
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The price block receives a title, either an old price string or null, the formatted
        // discounted price, and two styles. The names `strikethrough` and `bold` are only the
        // names of those two style values.
        val priceTitle = stringResource(MainResourceIds.priceLabel)
        val priceValue = basketItem.priceDiscount.formatPriceFixed()
        val strikethrough = textStyle(TextSize.Label(14.sp))
        val bold = textStyle(TextSize.Value(16.sp))
        // Worked cases: price 120 with discount 100 passes both strings. Price 100 with discount
        // 100 passes null. Price 120 with discount 0 also passes null, because the discount fails
        // the isNullOrZero check.
        RenderBlock(
            priceTitle,
            // The old price is shown only when it differs from the discounted one
            if ((basketItem.price != basketItem.priceDiscount) &&
                !basketItem.price.isNullOrZero() &&
                !basketItem.priceDiscount.isNullOrZero()
            ) {
                basketItem.price.formatPriceFixed()
            } else {
                null
            },
            priceValue,
            strikethrough,
            bold,
            Modifier
        )
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier.height(1.dp),
            color = borderColor()
        )
        // `isCompletion == false` takes priority over `isConfirmed`. For example, isCompletion
        // null with isConfirmed false shows the confirmation label and the
        // confirmedCount/orderedCount pair. If neither flag is exactly false, the plain count row
        // in the else branch is shown instead.
        if (basketItem.isCompletion == false || basketItem.isConfirmed == false) {
            Spacer(modifier = Modifier.height(12.dp))
            val countTitle = if (basketItem.isCompletion == false) {
                stringResource(MainResourceIds.completionLabel)
            } else {
                stringResource(MainResourceIds.confirmationLabel)
            }
            val countTitleStyle = textStyle(TextSize.Secondary(14.sp))
            val countValue = if (basketItem.isCompletion == false) {
                // Null counts are replaced with empty strings, so the format still receives two
                // arguments. For example, completionCount null with orderedCount 5 formats "" and
                // 5.
                stringResource(
                    MainResourceIds.completionCountFormat,
                    basketItem.completionCount ?: "",
                    basketItem.orderedCount ?: ""
                )
            } else {
                stringResource(
                    MainResourceIds.confirmedCountFormat,
                    basketItem.confirmedCount ?: "",
                    basketItem.orderedCount ?: ""
                )
            }
            // `modifierDescriptionText` styles only the value text. The background is applied
            // before the padding, so the peach rounded fill covers the 8dp by 4dp padding around
            // the value.
            RenderBlock(
                title = countTitle,
                description = countValue,
                textStyleTitle = countTitleStyle,
                textStyleDescription = textStyle(TextSize.Accent(16.sp)),
                modifier = Modifier,
                modifierDescriptionText = Modifier
                    .background(peach, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier.height(1.dp),
                color = borderColor()
            )
        } else {
            Spacer(modifier = Modifier.height(12.dp))
            // Shown when neither completion nor confirmation is pending. The count is formatted
            // with formatUpToThreeDecimals rather than the price formatter.
            RenderBlock(
                title = stringResource(MainResourceIds.countLabel),
                description = basketItem.count.formatUpToThreeDecimals(),
                textStyleTitle = textStyle(TextSize.Label(14.sp)),
                textStyleDescription = textStyle(TextSize.Value(16.sp)),
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier.height(1.dp),
                color = borderColor()
            )
        }
        // The price without actions appears only when `haveActions` is exactly true.
        if (basketItem.haveActions == true) {
            Spacer(modifier = Modifier.height(12.dp))
            RenderBlock(
                title = stringResource(MainResourceIds.priceWithoutActionsLabel),
                description = basketItem.priceWithoutActions.formatPriceFixed(),
                textStyleTitle = textStyle(TextSize.Label(14.sp)),
                textStyleDescription = textStyle(TextSize.Value(16.sp)),
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier.height(1.dp),
                color = borderColor()
            )
        }
        // When `isSlicing` is true but `slicingCost` is null, the row still shows its label, with
        // an empty value.
        if (basketItem.isSlicing == true) {
            Spacer(modifier = Modifier.height(12.dp))
            RenderBlock(
                title = stringResource(MainResourceIds.slicingCostLabel),
                description = basketItem.slicingCost?.let {
                    it.formatPriceFixed()
                } ?: "",
                textStyleTitle = textStyle(TextSize.Label(14.sp)),
                textStyleDescription = textStyle(TextSize.Value(16.sp)),
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(12.dp))
            Divider(
                modifier = Modifier.height(1.dp),
                color = borderColor()
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Same old-versus-new rule as the unit price, applied to the totals. For example, total
        // 500 with discounted total 450 passes "500" as the old value and "450" as the main value.
        // `isSSg` is forwarded unchanged as `isSsg`.
        RenderBlock(
            stringResource(MainResourceIds.totalLabel),
            if ((basketItem.totalPrice != basketItem.totalDiscountPrice) &&
                !basketItem.totalPrice.isNullOrZero() &&
                !basketItem.totalDiscountPrice.isNullOrZero()
            ) {
                basketItem.totalPrice.formatPriceFixed()
            } else {
                null
            },
            basketItem.totalDiscountPrice.formatPriceFixed(),
            textStyle(TextSize.Value(16.sp)),
            textStyle(TextSize.Primary(16.sp)),
            Modifier,
            isSsg = basketItem.isSSg
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The last item skips its closing divider but keeps the 12dp spacer above it.
        if (!lastItem) {
            Divider(
                modifier = Modifier.height(1.dp),
                color = borderColor()
            )
        }
    }
}

/**
 * Entry point for the structure section. `spacedBy(16dp)` adds a gap between every direct child:
 * the header row, the comment, each item block and the add-to-order block. This gap comes on top
 * of the items' own internal spacers.
 */
@Composable
fun StructureOrderDetails(
    stateStructureOrder: OrderPageState,
    action: (OrderDetailsAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The heading and comment depend only on `basketItems` being non-null. An empty list still
        // shows the heading with no items under it.
        if (stateStructureOrder.basketItems != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(MainResourceIds.structureTitle),
                    style = textStyle(TextSize.Heading(20.sp))
                )
                // The badge appears only when `showStructureLabel` is exactly true. Its shape
                // leaves the bottom-start corner square.
                if (stateStructureOrder.showStructureLabel == true) {
                    Text(
                        text = stringResource(MainResourceIds.structureLabel),
                        modifier = Modifier
                            .background(
                                subBackgroundColor(),
                                RoundedCornerShape(
                                    topStart = 12.dp,
                                    topEnd = 12.dp,
                                    bottomEnd = 12.dp
                                )
                            )
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        style = textStyle(TextSize.Badge(14.sp))
                    )
                }
            }
            // The comment is nested inside the `basketItems` check, so a comment without a basket
            // list is not shown.
            if (stateStructureOrder.comment != null) {
                Text(
                    text = stateStructureOrder.comment,
                    modifier = Modifier.fillMaxWidth(),
                    style = textStyle(TextSize.Secondary(14.sp))
                )
            }
        }
        // The last item is found by comparing each index with `lastIndex`. With one item, index 0
        // equals lastIndex 0, so that item gets no trailing divider. Each tap is wrapped into an
        // action that carries the item id.
        stateStructureOrder.basketItems?.forEachIndexed { index, basketItemData ->
            RenderProductDetails(
                lastItem = index == stateStructureOrder.basketItems.lastIndex,
                basketItem = basketItemData,
                itemClick = { id ->
                    action(OrderDetailsAction.OnClickItemProductInStructuredOrder(id))
                }
            )
        }
        // Both conditions must match exactly: a null `isAddToOrderAvailable` or a null
        // `hasAdditionalOrder` hides the block. The check does not depend on `basketItems`.
        if (stateStructureOrder.isAddToOrderAvailable == true &&
            stateStructureOrder.hasAdditionalOrder == false
        ) {
            val stateData = stateStructureOrder.additionalOrderTitle
            val description = stateStructureOrder.additionalOrderDescription
            val buttonStates = stateStructureOrder.additionalOrderButtonState
            // Arguments are passed by position: title, description, button state, then the click
            // lambda. The click lambda sends OnLoadAction rather than an item action.
            AdditionalOrderBlock(
                stateData,
                description,
                buttonStates,
                {
                    action(OrderDetailsAction.OnLoadAction)
                }
            )
        }
    }
}

/**
 * A bordered card with an icon, a title, a description and one button. A null title or description
 * renders as empty text, but the spacers around it stay, so the card keeps its height.
 */
@Composable
private fun AdditionalOrderBlock(
    title: String?,
    description: String?,
    actionButtonStates: ActionButtonStates,
    onClickAddToOrderCell: () -> Unit
) {
    Column(
        modifier = Modifier
            .border(1.dp, borderColor(), RoundedCornerShape(12.dp))
            .fillMaxWidth()
    ) {
        // The icon's padding gives the card its 16dp start and top inset and a 12dp gap above the
        // title.
        Icon(
            painter = painterResource(DrawableIds.icAdditionalOrder),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, bottom = 12.dp)
                .size(24.dp),
            tint = peach
        )
        Text(
            text = title ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = textStyle(TextSize.Heading(16.sp))
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = description ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = textStyle(TextSize.Description(14.sp))
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Padding is applied before `fillMaxWidth`, so the button spans the card's width minus
        // 16dp on each side.
        val buttonModifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
        val buttonText = stringResource(MainResourceIds.addToOrderButton)
        // Holds the state the block was last composed with
        val buttonState = remember(actionButtonStates) { mutableStateOf(actionButtonStates) }
        // The tap only calls `onClickAddToOrderCell`. What the button shows is driven by the
        // remembered `buttonState`.
        ActionButton(
            text = buttonText,
            onClick = { onClickAddToOrderCell() },
            state = buttonState,
            mode = ActionButtonModes.Orange(TypeHeightButton.S),
            modifier = buttonModifier
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
