/*
 * Renders the block of active orders from a UiState: a spinner while loading, one full-width card
 * for a single order, a horizontally scrolling row of cards with dot indicators for several
 * orders, and a title with a failure view on error. ActiveOrderListRender picks the branch and
 * builds every card through ActiveOrderRender, which may add a ShowDontPayOrderSmall banner.
 * Tapping a card passes that order's id to onClickOpenOrderDetails. In the multi-order row each
 * card reports its title's line count, kept once per order number in the caller's listCountLine
 * map.
 */
package ru.renrevo.app.ui.order.active

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.R
import ru.renrevo.app.domain.model.toOrderCodeUIO
import ru.renrevo.app.widgets.compose.TitleOnMainFragment
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.showFailure
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.preorderBack
import ru.renrevo.common.ui.core.subBackgroundColor2
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.subText3Color
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.order.OrderStatus

/**
 * The lambda passed to TitleOnMainFragment calls onClickAllOrders only when it is non-null.
 * refresh is handed on as the retry action of the error view. listCountLine is written only by the
 * multi-order branch; when it is null, reported line counts are dropped.
 */
@Composable
fun ActiveOrderListRender(
    activeOrderListStates: UiState,
    onClickOpenOrderDetails: (orderId: String) -> Unit,
    refresh: () -> Unit,
    listCountLine: MutableMap<String, Int>? = null,
    onClickAllOrders: (() -> Unit)? = null,
) {
    // The vertical padding of the outer Column is remembered state assigned inside the when
    // branches. Loading and error set it to 16.dp and an empty or null list sets it to 0.dp. The
    // one- and multi-order branches leave whatever value an earlier state set.
    var topPadding by remember { mutableStateOf(0.dp) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = topPadding),
    ) {
        // Any other UiState subtype falls to the empty else branch, so only the outer Column is
        // emitted and topPadding keeps its current value.
        when (activeOrderListStates) {
            is UiState.LoadingState -> {
                topPadding = 16.dp
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .size(48.dp)
                        .align(Alignment.CenterHorizontally),
                )
            }
            is OrdersLoadedState -> {
                val orders = activeOrderListStates.data.orders
                // A list of exactly one order gets a single card. A null size fails this check and
                // then fails isNullOrEmpty below, so a null list reaches the empty branch.
                if (orders?.size == 1) {
                    TitleOnMainFragment(stringResource(R.string.your_returns), { onClickAllOrders?.invoke() })
                    // first() cannot throw here because the size was just checked to be 1. The
                    // safe calls and the "" and false fallbacks only satisfy the nullable types.
                    val item = activeOrderListStates.data.orders?.first()
                    ActiveOrderRender(
                        statusIcon = item?.status?.code?.toOrderCodeUIO()?.icon,
                        number = item?.number ?: "",
                        textErrorPay = activeOrderListStates.textErrorPay,
                        isPaySuccess = item?.isPaySuccess,
                        title = item?.status?.title,
                        isDelivery = item?.isDelivery ?: false,
                        displayDate = item?.displayDate ?: "",
                        orderStatusCode = item?.status,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                // The click uses no ripple because indication is null. A null id
                                // is sent as an empty string rather than skipping the callback.
                                onClickOpenOrderDetails.invoke(item?.id ?: "")
                            }
                            .border(1.dp, borderColor(), RoundedCornerShape(12.dp))
                            .background(backgroundColor(), RoundedCornerShape(12.dp))
                            .padding(12.dp),
                    )
                } else if (!orders.isNullOrEmpty()) {
                    TitleOnMainFragment(stringResource(R.string.your_returns), { onClickAllOrders?.invoke() })
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // This state is shared by the LazyRow and the dot indicator row below, so
                        // the highlighted dot follows scrolling.
                        val listState = rememberLazyListState()
                        // Cards are the screen width minus 32.dp, matching the 16.dp content
                        // padding on each side. On a 360dp-wide screen each card's border is 328dp
                        // wide. The end padding of 8.dp is applied outside the width, so each slot
                        // takes 336dp and the gap lies outside the border.
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth(),
                            state = listState,
                            contentPadding = PaddingValues(horizontal = 16.dp)
                        ) {
                            var isStart = true
                            // Unlike the single-order branch, fields are read without fallbacks
                            // for status, number, id and displayDate; only isDelivery gets a
                            // default of false.
                            itemsIndexed(activeOrderListStates.data.orders ?: emptyList()) { index, it ->
                                ActiveOrderRender(
                                    statusIcon = it.status.code.toOrderCodeUIO().icon,
                                    number = it.number,
                                    textErrorPay = activeOrderListStates.textErrorPay,
                                    isPaySuccess = it.isPaySuccess,
                                    title = it.status.title,
                                    isDelivery = it.isDelivery ?: false,
                                    displayDate = it.displayDate,
                                    orderStatusCode = it.status,
                                    modifier = Modifier
                                        .animateContentSize()
                                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                            // Each card captures its own order's id, so a tap
                                            // opens that order regardless of which card is first
                                            // visible.
                                            onClickOpenOrderDetails.invoke(it.id)
                                        }
                                        .padding(end = 8.dp)
                                        .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                                        .border(1.dp, borderColor(), RoundedCornerShape(12.dp))
                                        .background(backgroundColor(), RoundedCornerShape(12.dp))
                                        .padding(12.dp),
                                    countLine = { number, count ->
                                        if (listCountLine?.containsKey(number) == true) {
                                            // Игнорируем
                                        } else {
                                            // isStart is flipped once on the first newly recorded
                                            // count.
                                            if (isStart) {
                                                isStart = false
                                            }

                                            // Only the first count reported for an order number is
                                            // stored, because onTextLayout can fire on every
                                            // relayout. Later reports for a number already in the
                                            // map are ignored, so a changed line count does not
                                            // overwrite it.
                                            listCountLine?.put(number, count)
                                        }
                                    }
                                )
                            }
                        }

                        // One dot is drawn per order in list order. A dot uses mainTextColor when
                        // its index equals firstVisibleItemIndex, otherwise subBackgroundColor2.
                        // For example, with three orders scrolled so the second card is first
                        // visible, the middle dot is highlighted.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            activeOrderListStates.data.orders?.forEachIndexed { index, o ->
                                val color = if (listState.firstVisibleItemIndex == index) mainTextColor() else subBackgroundColor2()
                                Box(
                                    modifier = Modifier
                                        .padding(end = 6.dp)
                                        .size(8.dp)
                                        .background(color, CircleShape)
                                )
                            }
                        }
                    }

                } else {
                    // An empty or null list draws no title or cards, so the block takes no space.
                    topPadding = 0.dp
                }
            }
            is UiState.ErrorState -> {
                topPadding = 16.dp
                TitleOnMainFragment(stringResource(R.string.your_returns), { onClickAllOrders?.invoke() })
                // A null failure is shown as UnknownFailure, so the error view always gets a
                // value.
                showFailure(activeOrderListStates.failure ?: UnknownFailure, refresh)
            }
            else -> {}
        }
    }
}

/**
 * Lays out one order card: an optional 48.dp status icon, then a column holding the title and
 * number, the delivery or pickup line, and an optional status subtitle. A payment warning can be
 * added below.
 */
@Composable
private fun ActiveOrderRender(
    statusIcon: Int?,
    number: String,
    textErrorPay: String?,
    isPaySuccess: Boolean?,
    title: String?,
    isDelivery: Boolean,
    displayDate: String?,
    orderStatusCode: OrderStatus?,
    modifier: Modifier,
    countLine: ((String, Int) -> Unit)? = null,
) {
    Column(modifier = modifier) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Without an icon resource the text column starts at the card's left edge, offset only
            // by its own 16.dp start padding.
            if (statusIcon != null) {
                Icon(
                    painter = painterResource(statusIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Top)
                        .size(48.dp)
                        .border(1.dp, mediumGray, RoundedCornerShape(8.dp))
                        .background(subText1Color(), RoundedCornerShape(8.dp))
                        .padding(12.dp),
                    tint = subText3Color(),
                )
            }
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The title is skipped when null, and then countLine is never called for this
                    // card. With maxLines = 2, the line count reported through onTextLayout is 1
                    // or 2 and the rest is ellipsized.
                    if (title != null) Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        style = getStyleText(TextSize.TextSizeI(20.sp)),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        onTextLayout = { textLayoutResult: TextLayoutResult ->
                            countLine?.invoke(number, textLayoutResult.lineCount)
                        },
                    )
                    // The order number is prefixed with the numero sign. It keeps its natural
                    // width beside the title, which takes the remaining space through weight(1f).
                    Text(
                        text = "\u2116$number",
                        modifier = Modifier
                            .padding(vertical = 4.dp),
                        style = getStyleText(TextSize.TextSizeZ(14.sp)),
                    )
                }
                // The delivery or pickup label and the date are joined with a single space and cut
                // to one line with an ellipsis.
                Text(
                    text = (if (isDelivery) stringResource(R.string.order_delivery) else stringResource(R.string.order_pickup)) + " $displayDate",
                    modifier = Modifier
                        .padding(top = 4.dp),
                    style = getStyleText(TextSize.TextSizeX(14.sp)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The subtitle of the order status is shown in upper case, and only when both the
                // status and its subTitle are non-null.
                orderStatusCode?.subTitle?.let { subTitle ->
                    Text(
                        text = subTitle.uppercase(),
                        modifier = Modifier
                            .padding(top = 8.dp),
                        style = getStyleText(TextSize.TextSizeV(12.sp)),
                    )
                }
            }
        }
        // The warning appears only when isPaySuccess is exactly false, since null is treated like
        // success. textErrorPay must also be non-null, so a failed payment with no message shows
        // nothing.
        if (!(isPaySuccess == null || isPaySuccess == true)) {
            textErrorPay?.let { textErrorPay ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    ShowDontPayOrderSmall(textErrorPay)
                }
            }
        }
    }
}

/**
 * Draws a rounded preorderBack banner with an info icon followed by the message, with the row's
 * content centred horizontally.
 */
@Composable
fun ShowDontPayOrderSmall(msg: String) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(preorderBack(), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_info_cooler),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(16.dp)
            )
            Text(
                text = msg,
                modifier = Modifier
                    .padding(6.dp),
                style = getStyleText(TextSize.TextSizeB(14.sp)),
            )
        }
    }
}
