package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.animation.A
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.D
import androidx.compose.animation.core.J_2
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.ErrorBasketMessage
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderListButton
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun BasketEmptyNewOrderScreen(
    modifier: Modifier = Modifier,
    basketUiState: BasketState,
    controls: BasketScreenControl,
    basketCarouselEatQuickly: CoolCarouselUi,
    basketCarouselLuch: CoolCarouselUi,
    basketCarouselMeat: CoolCarouselUi,
    basketCarouselRest: CoolCarouselUi,
    basketCarouselActions: CoolCarouselUi,
    action: (BasketEvent) -> Unit,
    actionCarousel: (CarouselAction) -> Unit,
) {
    val listState = rememberLazyListState()

    val focusManager = LocalFocusManager.current

    // scrollPos is read outside the effect so it can be an effect key; a new position restarts the
    // effect even while needScroll stays true.
    val scrollPos = controls.scrollController.position
    //Прокручиваем список к нужной позиции и сообщаем о сбросе прокрутки
    LaunchedEffect(key1 = controls.scrollController.needScroll, key2 = scrollPos) {
        if (controls.scrollController.needScroll) {
            // When needScroll is false nothing happens, so the effect does nothing when it
            // restarts after the flag is reset.
            listState.m(scrollPos)
            // This runs only after the list call returns, so the reset is never reported before
            // the move is done.
            action(BasketEvent.OnResetScroll)
        }
    }

    Column(
        modifier = Modifier
            .e()
            .background(subBackgroundColor())
    ) {
        // The error message sits above the list and does not scroll with it. Enter takes 150 ms
        // and exit takes 250 ms, and both offsets are the negated full size (-it).
        AnimatedVisibility(
            visible = controls.error.isVisible,
            enter = A(
                tween(
                    durationMillis = 150,
                    easing = J_2.f()
                )
            ) { -it },
            exit = D(
                tween(
                    durationMillis = 250,
                    easing = J_2.c()
                )
            ) { -it }
        ) {
            ErrorBasketMessage(message = controls.error.message)
        }

        // The caller's modifier is applied to this list, not to the outer Column.
        LazyColumn(
            modifier = modifier
                .e()
                .a()
                .pointerInput(Unit) {
                    // The Unit key keeps one gesture detector across recompositions. A tap
                    // anywhere on the list clears the focus the screen holds.
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                },
            state = listState,
            contentPadding = PaddingValues(bottom = 88.dp)
        ) {
            //Блок установки сетапа
            basketUiState.screenContent.basketSetupInfo?.let {
                fullWidthBoxBackground(
                    id = BasketListItemKeys.BASKET_SETUP_INFO_BLOCK
                ) {
                    BasketSetupInfoBlock(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        item = it,
                        onClickSetup = { action(BasketEvent.OnClickBasketSetup) },
                        onClickStartPickUp = {},
                        onClickPrivacy = {}
                    )
                }
            }

            //Блок с информационным предупреждением
            basketUiState.screenContent.warningInfo?.let {
                basketListSpacerBackground()
                fullWidthBoxBackground(
                    id = BasketListItemKeys.BASKET_WARNING_INFO
                ) {
                    BasketWarningInfo(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        item = it
                    )
                }
            }


            // This item is added on every render, even when none of the blocks above it are shown.
            addBoxItem()


            //Блок объединённого заказа
            basketUiState.screenContent.orderCombined?.let { ui ->
                basketListSpacer()
                fullWidthBox(id = BasketListItemKeys.ORDER_COMBINED_ITEM) {
                    OrderCombinedItem(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        item = ui,
                        onClick = {
                            action(BasketEvent.OnClickAddOrderNewWithMaster)
                        }
                    )
                }
            }

            //Кнопка списка заказов
            basketUiState.screenContent.orderListButton?.let {
                basketListSpacer()
                fullWidthBox(id = BasketListItemKeys.ORDER_LIST_BUTTON) {
                    OrderListButton(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        item = it,
                        onClick = {
                            action(BasketEvent.OnClickInfoAddOrderWithMaster)
                        }
                    )
                }
            }

            //Блок с меткой ожидания
            basketUiState.screenContent.waitingLabelContainer?.let {
                basketListSpacer()
                // Here addOffsetBoxItem is always followed by addBoxItem after the block's
                // content. The same pairing is used at the carousel and bottom warning blocks, so
                // keep each pair together when moving a block.
                addOffsetBoxItem()
                fullWidthBoxBackground(
                    id = BasketListItemKeys.BASKET_WAITING_LABEL_CONTAINER
                ) {
                    BasketWaitingLabelContainer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        item = it,
                        onClickGoToCatalogBasket = { action(BasketEvent.OnClickGoToCatalogBasket) },
                        onClickGoToActionsBasket = { action(BasketEvent.OnClickGoToActionsBasket) },
                    )
                }
                addBoxItem()
            }

            //Блоки каруселей
            if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus
                || basketCarouselLuch.status == CarouselStatus.SuccessStatus
                || basketCarouselMeat.status == CarouselStatus.SuccessStatus
                || basketCarouselRest.status == CarouselStatus.SuccessStatus
                || basketCarouselActions.status == CarouselStatus.SuccessStatus
            ) {
                // The outer condition must list the same five carousels as the checks below.
                // Otherwise the shared spacer and the items around them could appear with no
                // carousel inside.
                basketListSpacer()
                addOffsetBoxItem()

                // Carousels keep this fixed order, and each shown one gets its own background
                // spacer. For example, if two carousels succeed, two spacers are added.
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        id = BasketListItemKeys.CAROUSEL_EAT_QUICKLY
                    ) {
                        CoolCarousel(
                            state = basketCarouselEatQuickly,
                            actionCarousel = actionCarousel
                        )
                    }
                }

                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        id = BasketListItemKeys.CAROUSEL_LUCH
                    ) {
                        CoolCarousel(
                            state = basketCarouselLuch,
                            actionCarousel = actionCarousel
                        )
                    }
                }

                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        id = BasketListItemKeys.CAROUSEL_MEAT
                    ) {
                        CoolCarousel(
                            state = basketCarouselMeat,
                            actionCarousel = actionCarousel
                        )
                    }
                }

                if (basketCarouselRest.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        id = BasketListItemKeys.CAROUSEL_REST
                    ) {
                        CoolCarousel(
                            state = basketCarouselRest,
                            actionCarousel = actionCarousel
                        )
                    }
                }

                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        id = BasketListItemKeys.CAROUSEL_ACTIONS
                    ) {
                        CoolCarousel(
                            state = basketCarouselActions,
                            actionCarousel = actionCarousel
                        )
                    }
                }

                // This closes the addOffsetBoxItem opened at the start of the carousel group.
                addBoxItem()
            }

            //Блок предупреждения внизу корзины
            basketUiState.screenContent.bottomWarningInfo?.let {
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(
                    id = BasketListItemKeys.INFO_BASKET_BOTTOM
                ) {
                    BasketWarningInfo(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        item = it
                    )
                }
                addBoxItem()
            }

            //Блок итоговой информации
            basketUiState.screenContent.totalInfo?.let {
                basketListSpacer()
                fullWidthBox(id = BasketListItemKeys.BASKET_TOTAL_INFO_ITEM) {
                    // Unlike the other blocks, the totals item gets no padding modifier here.
                    BasketTotalInfoItem(it)
                }
            }
        }
    }
}
