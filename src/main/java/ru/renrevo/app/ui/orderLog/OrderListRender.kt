/*
 * Draws the user's order history screen: a top bar with a back button, pull-to-refresh, and a body
 * picked from the paging state. The body is a loading spinner, an empty-list view, a paged list or
 * an error view. Paging is driven from outside: each composed row reports its index through
 * checkIndexLoadMore, and new pages come back as a new PagingState. An optional dismissible banner
 * about making an additional order sits above the rows.
 */
package ru.renrevo.app.ui.orderLog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.time.LocalDate
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.ErrorViewRender
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.helper.StringsModel
import ru.renrevo.core.model.ordershort.OrderShort

/**
 * Stateless apart from scroll position. Every click and refresh goes back to the caller through
 * the lambdas, and the screen only changes when new arguments arrive.
 */
@Composable
fun OrdersListRender(
    listOrderShorts: PagingState<OrderShort>,
    isVisibleYouCanMakeOrder: Boolean,
    isBasketHaveMasterId: Boolean,
    text: StringsModel?,
    textErrorPay: StringsModel? = null,
    onClickCloseModalYouCanMakeAdditionalOrder: () -> Unit,
    onClickAddToOrder: (OrderShort) -> Unit,
    openOrderDetails: (String) -> Unit,
    openRateOrder: (String, String, LocalDate?, List<String>?) -> Unit,
    onBackPressed: () -> Unit,
    refreshList: () -> Unit,
    checkIndexLoadMore: (lastVisibleItemIndex: Int) -> Unit,
    repeatOrderClick: (String) -> Unit
) {
    // Remembered so the scroll position survives recomposition when a new page is appended to
    // data.
    val state = rememberLazyListState()

    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = stringResource(MainResourceIds.ordersTitle),
                backVisible = true,
                onClickBack = onBackPressed
            )
        },
        backgroundColor = backgroundColor()
    ) {
        // The refresh state is fixed at false, so the pull indicator never stays on screen;
        // progress is shown only by the when branches below.
        SwipeRefresh(
            state = rememberSwipeRefreshState(false),
            onRefresh = refreshList,
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
        ) {
            // Branches are checked in order, and the list wins whenever data is non-empty. For
            // example, loading=false with 10 orders and an error set still shows the list, and the
            // error is not displayed.
            when {
                listOrderShorts.loading && listOrderShorts.data.isEmpty() -> showLoadingIndicator()

                // Requiring error == null keeps a failed first load from looking like an empty
                // history; that case falls through to the last branch.
                !listOrderShorts.loading && listOrderShorts.data.isEmpty() && listOrderShorts.error == null -> {
                    ErrorViewRender(
                        drawable = DrawableIds.emptyOrdersIcon,
                        textTitle = stringResource(MainResourceIds.emptyOrdersTitle),
                        description = stringResource(MainResourceIds.emptyOrdersDescription)
                    )
                }

                listOrderShorts.data.isNotEmpty() -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxHeight(),
                        state = state,
                    ) {
                        // Рендерим информационный блок о доступности дополнительного заказа
                        if (isVisibleYouCanMakeOrder) {
                            // The banner is its own lazy item, so it scrolls away with the list
                            // rather than staying pinned.
                            item {
                                YouCanMakeAdditionalOrder(text, onClickCloseModalYouCanMakeAdditionalOrder)
                            }
                        }

                        // Основная часть - список существующих заказов пользователя
                        itemsIndexed(listOrderShorts.data) { index, orderShort ->
                            checkIndexLoadMore(index)
                            // checkIndexLoadMore runs each time a row is composed. It gets the
                            // index into data, which does not count the banner, so with 20 orders
                            // and the banner shown, the last row reports 19. The key ties the
                            // row's composition state to the order object's equality, not to its
                            // position.
                            key(orderShort) {
                                OrderShortItem(
                                    orderShort = orderShort,
                                    isBasketHaveMasterId = isBasketHaveMasterId,
                                    textErrorPay = textErrorPay?.description,
                                    onClick = openOrderDetails,
                                    addToOrder = onClickAddToOrder,
                                    rateOrderClick = openRateOrder,
                                    onRepeatOrderClick = repeatOrderClick
                                )
                            }
                        }

                        // Если мы ожидаем от сервера новую партию элементов - покажем индикатор загрузки
                        item {
                            // The footer item always exists but is empty unless a further page is
                            // loading, so the spinner appears below the last loaded order.
                            if (listOrderShorts.loading) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    CircularProgressIndicator(color = mediumGray)
                                }
                            }
                        }
                    }
                }

                // The Elvis fallback gives ErrorView a non-null failure even though this branch
                // has already checked error.
                listOrderShorts.error != null && listOrderShorts.data.isEmpty() -> {
                    ErrorView(failure = listOrderShorts.error ?: NetworkFailure())
                }
            }
        }
    }
}

/**
 * Info card with an icon, the text from text.description, and a close button that only reports the
 * click; hiding the card is up to the caller through isVisibleYouCanMakeOrder.
 */
@Composable
private fun YouCanMakeAdditionalOrder(
    text: StringsModel?,
    onClickCloseModalYouCanMakeAdditionalOrder: () -> Unit
) {
    // The first padding is an outer 16dp margin, because the background is drawn after it. The
    // second padding insets the content inside the rounded card.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .background(
                subBackgroundColor(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Decorative icon, so it has no content description.
        Icon(
            painter = painterResource(DrawableIds.additionalOrderIcon),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = peach
        )
        // weight(1f) lets the text take all remaining width, which pushes the close icon to the
        // end. A null text model shows an empty string.
        Text(
            text = text?.description ?: "",
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            style = getStyleText(TextSize.Custom(14.sp))
        )
        // Modifier order matters here. The circle background and click area cover the full 22dp,
        // and the last padding shrinks only the drawn glyph to 14dp inside that circle.
        Icon(
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp)
                .background(AppColors.closeIcon(), CircleShape)
                .clip(CircleShape)
                .clickable { onClickCloseModalYouCanMakeAdditionalOrder() }
                .padding(4.dp),
            tint = subBackgroundColor()
        )
    }
}
