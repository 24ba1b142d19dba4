/*
 * Draws one card of an order history list with Jetpack Compose, from a single OrderShort and a set
 * of callbacks. OrderShortItem first decides whether the status code counts as active and picks a
 * tint from that. It hands both, along with the status texts and the date, to the private
 * OrderCodeDetailsRender, which draws the icon and the text column. It then stacks a rating or
 * number pill, a bonus and total row, an optional payment error, a strip of item thumbnails, and
 * optional add-to-order and repeat buttons, and ends with a divider. The card keeps no state apart
 * from remembered interaction sources, and every user action leaves through a callback that
 * receives the order id, the number, or the whole OrderShort.
 */
package ru.renrevo.app.ui.orderLog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.time.LocalDate
import resources.Drawables
import res.Strings
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.domain.model.toOrderCodeUIO
import ru.renrevo.app.ui.order.active.ShowDontPayOrderSmall
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentColor
import ru.renrevo.common.ui.core.activeTint
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.inactiveTint
import ru.renrevo.common.ui.core.pillBackground
import ru.renrevo.common.ui.core.secondaryBackground
import ru.renrevo.common.ui.core.textStyleOf
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.ordershort.OrderShort

/**
 * Draws the status icon and the text column beside it. When statusIcon is null, only the text
 * column is drawn. The isActiveCode flag switches both the icon frame and the title style, so
 * active and finished orders look different in the list.
 */
@Composable
private fun OrderCodeDetailsRender(
    isActiveCode: Boolean,
    statusIcon: Int?,
    statusIconTintColor: Color,
    title: String?,
    subTitle: String?,
    isDelivery: Boolean,
    displayDate: String?,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Modifier order matters here: the size and border are applied before the padding. With
        // size 48 dp and padding 12 dp on each side, the glyph gets 48 - 2*12 = 24 dp. The
        // inactive variant has no fixed size and no border, so its box follows the painter's own
        // size plus the 12 dp padding.
        statusIcon?.let {
            when {
                isActiveCode -> {
                    Icon(
                        painter = painterResource(statusIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .size(48.dp)
                            .border(
                                width = 1.dp,
                                color = borderColor(),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .background(AppColors.activeStatusBackground(), RoundedCornerShape(8.dp))
                            .padding(12.dp),
                        tint = statusIconTintColor
                    )
                }

                else -> {
                    Icon(
                        painter = painterResource(statusIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .background(secondaryBackground(), RoundedCornerShape(8.dp))
                            .padding(12.dp),
                        tint = statusIconTintColor
                    )
                }
            }
        }
        // The 16 dp start padding keeps the text away from the icon. It is also the only gap
        // between them when no icon is drawn.
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title is skipped entirely, so the date line then moves up to the top of the
            // column. Long titles wrap to two lines and then end with an ellipsis.
            title?.let {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textStyleOf(
                        when (isActiveCode) {
                            // Active orders get the accent title style and inactive ones the
                            // primary style, both at 20 sp.
                            true -> TextSize.Accent(20.sp)
                            else -> TextSize.Primary(20.sp)
                        }
                    )
                )
            }
            Text(
                text = buildString {
                    // The label is chosen from the isDelivery flag and followed by one space and
                    // the date, so the text reads as "<delivery or pickup label> <displayDate>" on
                    // a single line.
                    if (isDelivery) {
                        append(stringResource(Strings.deliveryDateLabel))
                    } else append(stringResource(Strings.pickupDateLabel))
                    append(" ")
                    append(displayDate)
                },
                modifier = Modifier.padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleOf(TextSize.Secondary(14.sp))
            )
            // The subtitle is upper-cased before display and is drawn only when it is not null.
            subTitle?.let {
                Text(
                    text = subTitle.uppercase(),
                    modifier = Modifier.padding(top = 4.dp),
                    style = textStyleOf(TextSize.Caption(14.sp))
                )
            }
        }
    }
}

/**
 * Builds the full order card. The callbacks let the caller decide what opening, rating, adding and
 * repeating mean. isBasketHaveMasterId comes from outside and hides the add-to-order button.
 * textErrorPay is the message shown when payment failed; without it, no error block is drawn.
 */
@Composable
fun OrderShortItem(
    orderShort: OrderShort,
    isBasketHaveMasterId: Boolean,
    textErrorPay: String?,
    onClick: (orderId: String) -> Unit,
    addToOrder: (OrderShort) -> Unit,
    rateOrderClick: (
        orderId: String,
        orderNumber: String,
        orderDate: LocalDate?,
        images: List<String>?,
    ) -> Unit,
    onRepeatOrderClick: (orderId: String) -> Unit,
) {
    // The whole card is clickable without a ripple, because indication is null. The rate pill and
    // the add-to-order text carry their own clickable modifiers, and their lambdas call
    // rateOrderClick and addToOrder rather than onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) {
                // Only the order id is passed out, so the receiver must look up any other order
                // data itself.
                onClick(orderShort.id)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The notice appears only when masterId is exactly true, so null and false behave the
        // same. Its bubble rounds three corners and leaves the bottom-start corner square.
        if (orderShort.masterId == true) {
            Text(
                text = stringResource(Strings.orderNotice),
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .background(
                        color = secondaryBackground(),
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomEnd = 12.dp
                        )
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                style = textStyleOf(TextSize.Badge(14.sp))
            )
        }

        // Определяем иконку для OrderCode по коду из orderShort.status
        val isActiveCode = orderShort.status.code != OrderCode.CANCELED &&
                orderShort.status.code != OrderCode.CANCELED_BY_USER &&
                orderShort.status.code != OrderCode.FINISHED &&
                orderShort.status.code != OrderCode.DELIVERED

        // Active orders use activeTint and inactive ones use inactiveTint. The same isActiveCode
        // value also drives the icon frame and the title style inside OrderCodeDetailsRender.
        val statusIconTintColor = when {
            isActiveCode -> activeTint()
            else -> inactiveTint()
        }

        // The header row is top-aligned only in the plain case, where the order has no rating and
        // cannot be rated, so the trailing "№" text sits level with the icon top. In the other
        // cases the pill is centered vertically against the details block.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp
                ),
            verticalAlignment = if (orderShort.currentRate == null && orderShort.canRateOrder != true) {
                Alignment.Top
            } else {
                Alignment.CenterVertically
            },
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) makes the details take whatever width the trailing element leaves, so the
            // pill or number keeps its natural width. A null isDelivery is passed as false, which
            // selects the pickup label.
            OrderCodeDetailsRender(
                isActiveCode = isActiveCode,
                statusIcon = orderShort.status.code.toOrderCodeUIO().icon,
                statusIconTintColor = statusIconTintColor,
                title = orderShort.status.title,
                subTitle = orderShort.status.subTitle,
                isDelivery = orderShort.isDelivery ?: false,
                displayDate = orderShort.displayDate,
                modifier = Modifier
                    .weight(1f)
            )

            // The branches are checked in order. If the order can be rated, the rate pill wins
            // even when currentRate is set. The stored rating is shown only when rating is not
            // offered. The order number appears only when neither applies.
            when {
                orderShort.canRateOrder == true -> Text(
                    text = stringResource(Strings.rateOrder),
                    modifier = Modifier
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            // The image list is built by calling largestImage on each item's
                            // imagesResized. mapNotNull drops items for which that returns null.
                            // If items itself is null, null is passed instead of an empty list.
                            rateOrderClick(
                                orderShort.id,
                                orderShort.number,
                                orderShort.orderDate,
                                orderShort.items?.mapNotNull { largestImage(it.imagesResized) },
                            )
                        }
                        .background(
                            color = pillBackground(),
                            shape = RoundedCornerShape(42.dp),
                        )
                        .padding(
                            vertical = 4.dp,
                            horizontal = 8.dp
                        ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleOf(TextSize.Caption(14.sp))
                )

                // The current rating is drawn with toString next to the rating icon, inside the
                // same 42 dp pill shape as the rate button.
                orderShort.currentRate != null -> {
                    Row(
                        modifier = Modifier
                            .background(
                                color = pillBackground(),
                                shape = RoundedCornerShape(42.dp),
                            )
                            .padding(vertical = 4.dp, horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(
                            painter = painterResource(Drawables.ratingIcon),
                            contentDescription = null,
                            tint = accentColor()
                        )
                        Text(
                            text = orderShort.currentRate.toString(),
                            modifier = Modifier
                                .padding(start = 4.dp),
                            maxLines = 1,
                            style = textStyleOf(TextSize.Caption(14.sp))
                        )
                    }
                }

                else -> {
                    // The number is shown with a "№" prefix and nothing between them. For example,
                    // number "1234" becomes "№1234".
                    Text(
                        text = "№" + orderShort.number,
                        modifier = Modifier
                            .padding(vertical = 4.dp),
                        style = textStyleOf(TextSize.Description(14.sp))
                    )
                }
            }
        }
        // This row holds the optional bonus amount on the left and the total on the right, pushed
        // apart by SpaceBetween. When there is no bonus, the total is still pushed to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // The whole bonus block is skipped when totalKgl is null. The sign of the integer
            // value picks the label: 5 selects "accrued" and -5 selects "spent". The text itself
            // formats the full totalKgl value, not the integer.
            orderShort.totalKgl?.toInt()?.let { discountPrice ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    if (discountPrice >= 0) {
                        Text(
                            text = stringResource(
                                Strings.bonusesAccrued,
                                orderShort.totalKgl?.toDouble().formatUpToTwoDecimals()
                            ),
                            style = textStyleOf(TextSize.Highlighted(14.sp)),
                        )
                    } else {
                        Text(
                            text = stringResource(
                                Strings.bonusesSpent,
                                orderShort.totalKgl?.toDouble().formatUpToTwoDecimals()
                            ),
                            style = textStyleOf(TextSize.Highlighted(14.sp)),
                        )
                    }
                    Image(
                        painter = painterResource(Drawables.bonusIcon),
                        contentDescription = null
                    )
                }
            }

            // The total is always drawn, using totalDiscountPrice formatted by formatPriceFixed
            // into the orderTotal string.
            orderShort.totalDiscountPrice.let { orderPrice ->
                Text(
                    text = stringResource(
                        Strings.orderTotal,
                        orderPrice.formatPriceFixed()
                    ),
                    style = textStyleOf(TextSize.Primary(18.sp)),
                )
            }

        }
        when {
            // The error block needs isPaySuccess to be exactly false and textErrorPay to be
            // non-null. If the text is null, this branch draws nothing, not even the 16 dp gap. A
            // null or true isPaySuccess takes the else branch, which draws only the 16 dp spacer.
            orderShort.isPaySuccess == false ->
                textErrorPay?.let {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The 8 dp space above the message and the 16 dp space below it replace
                        // the single 16 dp spacer that the else branch would draw.
                        Spacer(
                            modifier = Modifier
                                .height(8.dp)
                        )
                        ShowDontPayOrderSmall(it)
                        Spacer(
                            modifier = Modifier
                                .height(16.dp)
                        )
                    }
                }

            else ->
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                )
        }

        // Every thumbnail adds 10 dp of end padding, so with the 4 dp content padding the last
        // thumbnail ends 14 dp from the edge. The first one starts 16 dp in, aligned with the rest
        // of the card.
        LazyRow(
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 4.dp,
            )
        ) {
            // A null items list is shown as an empty strip.
            itemsIndexed(
                orderShort.items ?: listOf()
            ) { _, item ->
                Box(
                    modifier = when {
                        (item.completion != false && item.confirmed != false) -> Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)

                        else -> Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .border(
                                width = 2.dp,
                                color = accentColor(),
                                shape = RoundedCornerShape(8.dp)
                            )
                    },
                    contentAlignment = Alignment.Center
                ) {
                    // The image fills the 48 dp box with a center crop, clipped to 8 dp corners so
                    // it matches the border shape of flagged items.
                    AsyncImage(
                        model = largestImage(item.imagesResized),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                    // This condition is the exact opposite of the plain-box condition above. An
                    // item is flagged only when completion or confirmed is explicitly false, and a
                    // null counts as fine. The border and the badge are therefore always drawn
                    // together.
                    when {
                        (item.completion == false || item.confirmed == false) -> Icon(
                            painter = painterResource(Drawables.unavailableIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .background(
                                    color = accentColor(),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(4.dp)
                                .align(Alignment.BottomEnd),
                            tint = AppColors.onAccent()
                        )
                    }
                }
            }
        }
        when {
            // The button shows only when canAddOrder is exactly true and the basket does not
            // already hold a master id. The clip comes before clickable so the default ripple
            // stays inside the rounded shape. The padding comes after clickable so the whole
            // padded area accepts taps.
            orderShort.canAddOrder == true && !isBasketHaveMasterId -> Text(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        border = BorderStroke(1.dp, borderColor()),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable {
                        addToOrder(orderShort)
                    }
                    .padding(vertical = 12.dp, horizontal = 16.dp),
                text = stringResource(Strings.addToOrder),
                textAlign = TextAlign.Center,
                style = textStyleOf(TextSize.Accent(14.sp))
            )
        }
        // This gap is always drawn, so with no buttons the divider sits 16 dp below the
        // thumbnails.
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        when {
            // The repeat button brings its own 16 dp trailing spacer, so the divider keeps the
            // same distance from whatever is drawn last.
            orderShort.canRepeatOrder == true -> {
                // The button is always passed the Enabled state and Soft mode. A tap sends only
                // the order id to onRepeatOrderClick.
                ActionButtonWithStates(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(Strings.repeatOrder),
                    isFullSize = true,
                    onClick = { onRepeatOrderClick(orderShort.id) },
                    state = ActionButtonStates.Enabled,
                    mode = ActionButtonModes.Soft()
                )
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                )
            }
        }
        // The 1 dp divider is inset by 16 dp on both sides, the same margin as the card content.
        // It closes every card, whichever optional parts were drawn.
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            color = AppColors.dividerColor(),
            thickness = 1.dp
        )
    }
}
