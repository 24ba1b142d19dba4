/*
 * Builds the product list section of an order-details screen in Jetpack Compose. StructureOrder
 * draws a header only when the item list is non-null, then passes each item, in list order, to
 * RenderProduct. RenderProduct stacks one item vertically: image and title, an optional promo row,
 * the price, then either a discount block or an out-of-stock or unavailable notice, then optional
 * gift value and weight blocks, and finally the line sum. Most blocks end with a divider. A tap on
 * an item reports its productId to the shared itemClick callback, but only for items marked
 * selectable.
 */
package ru.renrevo.app.ui.order.details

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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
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

import resources.StringRes

import ru.renrevo.app.core.extension.NumberFormats
import ru.renrevo.app.widgets.compose.renderBlock
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

/**
 * Draws one basket item. Its nullable Boolean flags are compared against true or false explicitly,
 * so a null flag takes whichever branch the comparison leaves it in. isSelectable, isGift and
 * hasWeight treat null as off, while inStock and isAvailable treat null as on.
 */
@Composable
fun RenderProduct(basketItem: BasketItem2, itemClick: (String) -> Unit) {
    // The whole column is the tap target, with indication set to null, so no visual press feedback
    // appears. itemClick runs only when isSelectable is exactly true; false or null swallows the
    // tap.
    Column(
        Modifier
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp
            )
            .fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (basketItem.isSelectable == true) itemClick(basketItem.productId)
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row, with an optional thumbnail on the left and the title filling the rest of the
        // width.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            // The 48dp cropped thumbnail with 8dp rounded corners is drawn only when imageUrl is
            // non-null; otherwise the title starts at the left edge.
            basketItem.imageUrl?.let {
                AsyncImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            end = 10.dp,
                        )
                        .size(48.dp)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            // fillMaxWidth here makes the title take all the width left after the thumbnail and
            // its 10dp end padding.
            Text(
                text = basketItem.title,
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically),
                style = AppTextStyleProvider.provide(AppTextStyles.ProductTitleTextStyle(fontSize = 16.sp))
            )
        }

        // promo
        basketItem.promo?.also { promo ->

            Spacer(modifier = Modifier.height(16.dp))

            // Promo row, reached only when promo is non-null. It is framed by 16dp spacers above
            // and below and followed by its own divider.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Optional 24dp promo icon, vertically centred against the promo text.
                promo.imageUrl?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                end = 8.dp,
                            )
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Crop
                    )
                }
                // The promo text is optional too. If both imageUrl and text are null, the row is
                // empty but the surrounding spacers and divider are still drawn.
                promo.text?.let {
                    Text(
                        text = it,
                        style = AppTextStyleProvider.provide(
                            AppTextStyles.ProductTitleTextStyle(
                                fontSize = 16.sp
                            )
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Divider(modifier = Modifier.height(1.dp), startIndent = 0.dp, color = AppColors.divider())
        }



        Spacer(modifier = Modifier.height(16.dp))

        // Price block. The discount argument gets the formatted fullPrice only when it differs
        // from price and neither value is zero according to NumberFormats.isZero. Example: price
        // 900 and fullPrice 1000 pass "1000" formatted; fullPrice 0, or fullPrice equal to price,
        // passes null.
        renderBlock(
            title = stringResource(id = StringRes.item_price),
            cost = NumberFormats.formatPrice(basketItem.price),
            discount = if (basketItem.fullPrice != basketItem.price
                && !NumberFormats.isZero(basketItem.fullPrice)
                && !NumberFormats.isZero(basketItem.price)
            ) {
                NumberFormats.formatPrice(basketItem.fullPrice)
            } else {
                null
            },
            titleStyle = AppTextStyleProvider.provide(AppTextStyles.CaptionTextStyle(fontSize = 14.sp)),
            costStyle = AppTextStyleProvider.provide(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp)),
            modifier = Modifier,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Divider(modifier = Modifier.height(1.dp), startIndent = 0.dp, color = AppColors.divider())

        // Only an explicit false on inStock or isAvailable switches to the warning branch; null on
        // both counts as available. Example: inStock null and isAvailable false takes the else
        // branch.
        if (basketItem.inStock !=false && basketItem.isAvailable !=false) {

            Spacer(modifier = Modifier.height(12.dp))

            // Discount amount, formatted with formatAmount rather than formatPrice, unlike the
            // price and sum blocks.
            renderBlock(
                title = stringResource(id = StringRes.item_discount),
                cost = NumberFormats.formatAmount(basketItem.discount),
                titleStyle = AppTextStyleProvider.provide(AppTextStyles.CaptionTextStyle(fontSize = 14.sp)),
                costStyle = AppTextStyleProvider.provide(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp)),
                modifier = Modifier,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Divider(modifier = Modifier.height(1.dp), startIndent = 0.dp, color = AppColors.divider())

        } else {

            Spacer(modifier = Modifier.height(12.dp))

            // Inside the else branch, inStock == false wins. It shows the out-of-stock title and
            // details built from colorName and article. Otherwise the item must be unavailable, so
            // the details use sizeName and article. Null names or articles become empty strings in
            // the format arguments. captionModifier adds the rounded surface background with
            // 4dp/8dp padding.
            renderBlock(
                title = if (basketItem.inStock ==false) stringResource(id = StringRes.item_out_of_stock)
                else stringResource(id = StringRes.item_unavailable),
                cost = if (basketItem.inStock ==false) stringResource(
                    id = StringRes.item_out_of_stock_details,
                    basketItem.colorName ?: "", basketItem.article ?: ""
                ) else stringResource(
                    id = StringRes.item_unavailable_details,
                    basketItem.sizeName ?: "", basketItem.article ?: ""
                ),
                titleStyle = AppTextStyleProvider.provide(AppTextStyles.SecondaryTextStyle(fontSize = 14.sp)),
                costStyle = AppTextStyleProvider.provide(AppTextStyles.ValueTextStyle(fontSize = 16.sp)),
                modifier = Modifier,
                captionModifier = Modifier.background(
                    AppColors.surface(), RoundedCornerShape(8.dp)
                ).padding(horizontal = 8.dp, vertical = 4.dp)
            )

            Spacer(modifier = Modifier.height(12.dp))

            Divider(modifier = Modifier.height(1.dp), startIndent = 0.dp, color = AppColors.divider())

        }


        // Gift value appears only when isGift is exactly true; null or false hides it.
        if (basketItem.isGift == true) {

            Spacer(modifier = Modifier.height(12.dp))

            renderBlock(
                title = stringResource(id = StringRes.item_gift_value),
                cost = NumberFormats.formatAmount(basketItem.giftValue),
                titleStyle = AppTextStyleProvider.provide(AppTextStyles.CaptionTextStyle(fontSize = 14.sp)),
                costStyle = AppTextStyleProvider.provide(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp)),
                modifier = Modifier,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Divider(
                modifier = Modifier.height(1.dp),
                startIndent = 0.dp,
                color = AppColors.divider()
            )
        }

        // Weight appears only when hasWeight is exactly true. A null weight still shows the row,
        // with an empty string as the value.
        if (basketItem.hasWeight == true) {

            Spacer(modifier = Modifier.height(12.dp))

            // The weight is formatted through formatPrice, the same formatter used for money
            // values.
            renderBlock(
                title = stringResource(id = StringRes.item_weight),
                cost = basketItem.weight?.let { NumberFormats.formatPrice(it) }
                    ?: "",
                titleStyle = AppTextStyleProvider.provide(AppTextStyles.CaptionTextStyle(fontSize = 14.sp)),
                costStyle = AppTextStyleProvider.provide(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp)),
                modifier = Modifier,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Divider(modifier = Modifier.height(1.dp), startIndent = 0.dp, color = AppColors.divider())

        }

        Spacer(modifier = Modifier.height(12.dp))

        // Line sum block. It uses the same rule as the price block, applied to fullSum and sum:
        // the old value is passed only when it differs and both are non-zero.
        renderBlock(
            title = stringResource(id = StringRes.item_sum),
            cost = NumberFormats.formatPrice(basketItem.sum),
            discount = if (basketItem.fullSum != basketItem.sum
                && !NumberFormats.isZero(basketItem.fullSum)
                && !NumberFormats.isZero(basketItem.sum)
            ) {
                NumberFormats.formatPrice(basketItem.fullSum)
            } else {
                null
            },
            titleStyle = AppTextStyleProvider.provide(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp)),
            costStyle = AppTextStyleProvider.provide(AppTextStyles.ProductTitleTextStyle(fontSize = 16.sp)),
            modifier = Modifier,
        )

        // A 24dp gap, larger than the 12dp used between inner blocks, comes before the closing
        // divider that separates this item from the next one.
        Spacer(modifier = Modifier.height(24.dp))

        Divider(modifier = Modifier.height(1.dp), startIndent = 0.dp, color = AppColors.divider())

    }
}

/**
 * Draws the order structure section. basketItems == null hides the header and every product. An
 * empty list still draws the header and the warning, with no product rows. haveSubOrders defaults
 * to null, which hides the badge.
 */
@Composable
fun StructureOrder(
    differenceWarning: String?,
    basketItems: List<BasketItem2>?,
    itemClick: (String) -> Unit,
    haveSubOrders: Boolean? = null
) {

    // A plain Column, not a lazy list, so every RenderProduct is composed at once regardless of
    // list length.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header and differenceWarning are gated on basketItems being non-null. The warning is
        // therefore never shown without the list, even if differenceWarning is set.
        basketItems?.also {
            // SpaceBetween pushes the sub-orders badge to the far end of the row, opposite the
            // title.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    text = stringResource(StringRes.order_structure_title),
                    style = AppTextStyleProvider.provide(AppTextStyles.BodyTextStyle(fontSize = 20.sp)),
                )

                // The badge shows only when haveSubOrders is exactly true. Its shape has a square
                // bottom-start corner and 12dp rounding on the other three.
                if (haveSubOrders == true) {
                    Text(
                        text = stringResource(StringRes.sub_orders_badge),
                        modifier = Modifier
                            .background(
                                AppColors.accent(),
                                RoundedCornerShape(
                                    topStart = 12.dp,
                                    topEnd = 12.dp,
                                    bottomEnd = 12.dp,
                                    bottomStart = 0.dp
                                )
                            )
                            .padding(
                                horizontal = 12.dp,
                                vertical = 8.dp
                            ),
                        style = AppTextStyleProvider.provide(AppTextStyles.HintTextStyle(fontSize = 14.sp))
                    )
                }
            }

            // differenceWarning
            differenceWarning?.also { differenceWarning ->
                Text(
                    text = differenceWarning,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 4.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        )
                        .fillMaxWidth(),
                    style = AppTextStyleProvider.provide(AppTextStyles.SecondaryTextStyle(fontSize = 14.sp))
                )
            }

        }

        // Each item is rendered in list order, and all items share the same itemClick, which
        // receives the tapped item's productId.
        basketItems?.forEach {
            RenderProduct(it, itemClick)
        }
    }
}
