/*
 * Renders the basket screen for a new, empty order as one scrolling list under a sliding error
 * banner. Each optional block of `basketUiState.screenContent` is added only when it is non-null,
 * in a fixed top-to-bottom order. The five carousels are shown only when their status is
 * `SuccessStatus`. User input leaves the screen only through `action` (basket events) and
 * `actionCarousel` (carousel events). The screen scrolls itself when `controls.scrollController`
 * asks, and it dispatches a reset event after the scroll.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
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

/**
 * The caller's `modifier` is applied to the `LazyColumn`, not the outer `Column`, so sizing passed
 * in affects only the list below the error banner.
 */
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
    // List state is remembered here so the scroll effect below and the `LazyColumn` share the same
    // instance.
    val listState = rememberLazyListState()

    val focusManager = LocalFocusManager.current

    // Read before the effect so that a change of position alone restarts it, even while
    // `performScroll` stays true.
    val scrollPos = controls.scrollController.position
    //Прокручиваем список к нужной позиции и сообщаем о сбросе прокрутки
    LaunchedEffect(key1 = controls.scrollController.performScroll, key2 = scrollPos) {
        // The effect also runs on first composition and whenever a key changes back to false, so
        // this guard keeps it from scrolling unless a scroll was requested.
        if (controls.scrollController.performScroll) {
            // Suspends until the animation ends. For example, `performScroll = true` with position
            // 3 brings the fourth entry emitted by the list builder to the top.
            listState.animateScrollToItem(scrollPos)
            // Sent only after the scroll finishes, asking for the request to be cleared. If the
            // flag stayed true, a later position change would scroll again with no new request.
            action(BasketEvent.OnResetScroll)
        }
    }

    // Plain `Modifier` here, so the background fills the full width behind both the banner and the
    // list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(subBackgroundColor())
    ) {
        // The banner slides down from above its own height (`-it`) in 150 ms and slides back up in
        // 250 ms.
        AnimatedVisibility(
            visible = controls.error.isVisible,
            enter = slideInVertically(
                tween(
                    durationMillis = 150,
                    easing = LinearOutSlowInEasing
                )
            ) { -it },
            exit = slideOutVertically(
                tween(
                    durationMillis = 250,
                    easing = FastOutLinearInEasing
                )
            ) { -it }
        ) {
            // If `isVisible` is true but `error` is null, the banner area animates with nothing
            // inside.
            controls.error.error?.let { ErrorBasketMessage(failure = it) }
        }

        // The builder below only emits entries; an entry absent from the state simply leaves no
        // gap.
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .safeDrawingPadding()
                .pointerInput(Unit) {
                    // The `Unit` key keeps one tap detector for the whole life of the list. Any
                    // tap on the list clears focus, for example closing the keyboard of a focused
                    // text field.
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                },
            state = listState,
            contentPadding = PaddingValues(bottom = 88.dp)
        ) {
            //Блок установки сетапа
            basketUiState.screenContent.basketSetupItem?.let {
                // Tapping the setup block dispatches `OnClickBasketSetup`.
                fullWidthBoxBackground(
                    key = BasketListItemKeys.BASKET_SETUP_INFO_BLOCK
                ) {
                    BasketSetupInfoBlock(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = it,
                        onClickBasketInfo = { action(BasketEvent.OnClickBasketSetup) },
                        clickInfoIconBasketSetup = {},
                        showDialogBlockBasket = {}
                    )
                }
            }

            //Блок с информационным предупреждением
            basketUiState.screenContent.basketWarning?.let {
                // The background spacer is emitted only together with the warning, so the setup
                // block and the warning are separated only when both exist.
                basketListSpacerBackground()
                fullWidthBoxBackground(
                    key = BasketListItemKeys.BASKET_WARNING_INFO
                ) {
                    BasketWarningInfo(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = it
                    )
                }
            }


            // Called unconditionally, so it is emitted even when neither block above is present.
            addBoxItem()


            //Блок объединённого заказа
            basketUiState.screenContent.orderCombinedItem?.let { ui ->
                basketListSpacer()
                // This block and the order list button use `fullWidthBox` rather than the
                // background variant, with 8 dp side padding instead of 16 dp.
                fullWidthBox(key = BasketListItemKeys.ORDER_COMBINED_ITEM) {
                    OrderCombinedItem(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        state = ui,
                        onClick = {
                            action(BasketEvent.OnClickAddOrderNewWithMaster)
                        }
                    )
                }
            }

            //Кнопка списка заказов
            basketUiState.screenContent.orderListButtonItem?.let {
                basketListSpacer()
                // Tapping the button dispatches `OnClickInfoAddOrderWithMaster`, a different event
                // from the combined order block above.
                fullWidthBox(key = BasketListItemKeys.ORDER_LIST_BUTTON) {
                    OrderListButton(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        state = it,
                        onClick = {
                            action(BasketEvent.OnClickInfoAddOrderWithMaster)
                        }
                    )
                }
            }

            //Блок с меткой ожидания
            basketUiState.screenContent.waitingLabelUi?.let {
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(
                    key = BasketListItemKeys.BASKET_WAITING_LABEL_CONTAINER
                ) {
                    // The two buttons lead to different events: the green button goes to the
                    // catalog, the text-only button goes to actions.
                    BasketWaitingLabelContainer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = it,
                        onClickGreenBtn = { action(BasketEvent.OnClickGoToCatalogBasket) },
                        onClickOnlyTextGreenBtn = { action(BasketEvent.OnClickGoToActionsBasket) },
                    )
                }
                // Closes the waiting block and is emitted only when the label exists, unlike the
                // unconditional call earlier.
                addBoxItem()
            }

            //Блоки каруселей
            if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus
                || basketCarouselLuch.status == CarouselStatus.SuccessStatus
                || basketCarouselMeat.status == CarouselStatus.SuccessStatus
                || basketCarouselRest.status == CarouselStatus.SuccessStatus
                || basketCarouselActions.status == CarouselStatus.SuccessStatus
            ) {
                // The shared spacer, offset and closing entry are emitted once when any carousel
                // succeeded. They are emitted not at all when none did.
                basketListSpacer()
                addOffsetBoxItem()

                // Each carousel is checked again on its own, so a failed or loading one is skipped
                // while the others keep this order. For example, if only Meat succeeded, the list
                // gets spacer, offset, background spacer, the Meat carousel, then the closing
                // entry.
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    // All carousels share one `actionCarousel` callback, so the handler has to
                    // tell them apart from the action it receives.
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_EAT_QUICKLY
                    ) {
                        CoolCarousel(
                            state = basketCarouselEatQuickly,
                            action = actionCarousel
                        )
                    }
                }

                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_LUCH
                    ) {
                        CoolCarousel(
                            state = basketCarouselLuch,
                            action = actionCarousel
                        )
                    }
                }

                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_MEAT
                    ) {
                        CoolCarousel(
                            state = basketCarouselMeat,
                            action = actionCarousel
                        )
                    }
                }

                if (basketCarouselRest.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_REST
                    ) {
                        CoolCarousel(
                            state = basketCarouselRest,
                            action = actionCarousel
                        )
                    }
                }

                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_ACTIONS
                    ) {
                        CoolCarousel(
                            state = basketCarouselActions,
                            action = actionCarousel
                        )
                    }
                }

                // Closes the carousel group, after the last visible carousel.
                addBoxItem()
            }

            //Блок предупреждения внизу корзины
            basketUiState.screenContent.infoBasketBottom?.let {
                basketListSpacer()
                addOffsetBoxItem()
                // Reuses the warning composable from the top of the list under its own key, so
                // both warnings can appear at once.
                fullWidthBoxBackground(
                    key = BasketListItemKeys.INFO_BASKET_BOTTOM
                ) {
                    BasketWarningInfo(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = it
                    )
                }
                // Closes the bottom warning block and is emitted only when that block exists.
                addBoxItem()
            }

            //Блок итоговой информации
            basketUiState.screenContent.totalInfoUi?.let {
                basketListSpacer()
                // Last entry in the list; the 88 dp bottom content padding lets it scroll up clear
                // of the bottom edge.
                fullWidthBox(key = BasketListItemKeys.BASKET_TOTAL_INFO_ITEM) {
                    // Passed with no modifier, so it gets no side padding from this screen.
                    BasketTotalInfoItem(it)
                }
            }
        }
    }
}
