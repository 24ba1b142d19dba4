/*
 * Builds the basket screen as a column holding an animated error banner above a lazy list. The
 * list's items come from `basketUiState.screenContent`, the another-store state and the carousel
 * states, and each item appears only when its data is present or its status allows it. Clicks in
 * child items go out as `BasketEvent` values through `action`, and carousel clicks go out through
 * `actionCarousel`. Scroll requests are read from `controls.scrollController`; once the scroll is
 * done, `OnResetScroll` is sent so the same request does not run again. Items appear on screen in
 * the order they are added below, and each content item has a key from `BasketListItemKeys`.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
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
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketPacking
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.ErrorBasketMessage
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderListButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStore
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketBlocksContainer
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Holds no state of its own: everything it shows comes from parameters. The `modifier` parameter
 * goes to the `LazyColumn`, not to the outer `Column`.
 */
@Composable
fun BasketEmptyWithBlockNewOrderScreen(
    modifier: Modifier = Modifier,
    basketUiState: BasketState,
    controls: BasketScreenControl,
    basketShopFoundRemains: BasketAnotherStoreUi,
    basketCarouselEatQuickly: CoolCarouselUi,
    basketCarouselLuch: CoolCarouselUi,
    basketCarouselMeat: CoolCarouselUi,
    basketCarouselRest: CoolCarouselUi,
    basketCarouselActions: CoolCarouselUi,
    basketCarouselGifts: CoolCarouselUi,
    action: (BasketEvent) -> Unit,
    actionCarousel: (CarouselAction) -> Unit
) {
    // The effect below drives this list state and the `LazyColumn` uses it, so the two share one
    // scroll position across recompositions.
    val scrollState = rememberLazyListState()
    // Read from the composition so that both the tap handler and the promo code callback can drop
    // focus from text fields.
    val focusManager = LocalFocusManager.current
    // Read here so it can be a key of the effect: a change to either the flag or the position
    // restarts the effect.
    val scrollPos = controls.scrollController.position
    // Scrolls to the requested position, then tells the screen the request was handled
    LaunchedEffect(controls.scrollController.performScroll, scrollPos) {
        // The effect also runs when the flag is false, for example on first composition or right
        // after a reset, so scrolling happens only on a real request.
        if (controls.scrollController.performScroll) {
            // An offset of 0 lines the target item's top up with the list's top.
            scrollState.animateScrollToItem(scrollPos, 0)
            // Runs only after the animation ends; if a key change cancels the coroutine
            // mid-scroll, this run sends no reset and the restarted effect takes over.
            action(BasketEvent.OnResetScroll)
        }
    }
    // Paints the screen background behind both the banner and the list.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(subBackgroundColor())
    ) {

        // The `{ -it }` offsets start and end the banner one full height above its place, so a 48
        // px banner slides between -48 and 0. It enters in 150 ms and leaves in 250 ms.
        AnimatedVisibility(
            visible = controls.error.isVisible,
            enter = slideInVertically(
                tween(durationMillis = 150, easing = LinearOutSlowInEasing)
            ) { -it },
            exit = slideOutVertically(
                tween(durationMillis = 250, easing = FastOutLinearInEasing)
            ) { -it }
        ) {
            // If visibility is on but no failure is set, the animated container stays empty.
            controls.error.error?.let { ErrorBasketMessage(failure = it) }
        }

        // `safeDrawingPadding` keeps items clear of system bars and cutouts, and the 88.dp bottom
        // padding adds space after the last item.
        LazyColumn(
            modifier = modifier.fillMaxWidth().safeDrawingPadding()
                // A tap outside the input fields clears the focus
                .pointerInput(Unit) {
                    // With `Unit` as the key, the gesture detector is not restarted on
                    // recomposition.
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                },
            state = scrollState,
            contentPadding = PaddingValues(
                bottom = 88.dp
            ),
        ) {
            // The setup block is the only item with no spacer before it; both of its trailing
            // callbacks are empty.
            val setupInfoBlock = basketUiState.screenContent.basketSetupItem
            if (setupInfoBlock != null) {
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_SETUP_INFO_BLOCK) {
                    BasketSetupInfoBlock(Modifier.padding(horizontal = 16.dp), setupInfoBlock, { action(BasketEvent.OnClickBasketSetup) }, {}, {})
                }
            }

            val warningInfo = basketUiState.screenContent.basketWarning
            if (warningInfo != null) {
                // Unlike the plain spacers used further down, the warning gets a spacer with a
                // background before it.
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_WARNING_INFO) {
                    BasketWarningInfo(Modifier.padding(horizontal = 16.dp), warningInfo)
                }
            }

            // Background sections are bracketed: `addOffsetBoxItem` is called before them and
            // `addBoxItem` after them, and this call closes the top group.
            addBoxItem()

            // The combined-order item and the order list button use `fullWidthBox` without a
            // background and only 8.dp side padding.
            val combinedInfo = basketUiState.screenContent.orderCombinedItem
            if (combinedInfo != null) {
                basketListSpacer()
                fullWidthBox(key = BasketListItemKeys.ORDER_COMBINED_ITEM) {
                    OrderCombinedItem(Modifier.padding(horizontal = 8.dp), combinedInfo) { action(BasketEvent.OnClickAddOrderNewWithMaster) }
                }
            }

            val orderListButton = basketUiState.screenContent.orderListButtonItem
            if (orderListButton != null) {
                basketListSpacer()
                fullWidthBox(key = BasketListItemKeys.ORDER_LIST_BUTTON) {
                    OrderListButton(Modifier.padding(horizontal = 8.dp), orderListButton) { action(BasketEvent.OnClickInfoAddOrderWithMaster) }
                }
            }

            val waitingLabel = basketUiState.screenContent.waitingLabelUi
            // The waiting label forms its own bracketed section and has two green-button callbacks
            // that send different events.
            if (waitingLabel != null) {
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_WAITING_LABEL_CONTAINER) {
                    BasketWaitingLabelContainer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = waitingLabel,
                        onClickGreenBtn = { action(BasketEvent.OnClickGoToCatalogBasket) },
                        onClickOnlyTextGreenBtn = { action(BasketEvent.OnClickGoToActionsBasket) }
                    )
                }
                addBoxItem()
            }

            // The another-store section and its spacer appear only while that state is `Loading`
            // or `Success`; every other status hides them.
            if (basketShopFoundRemains.uiStatus == BasketAnotherStoreStatus.Loading ||
                basketShopFoundRemains.uiStatus == BasketAnotherStoreStatus.Success
            ) {
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_ANOTHER_STORE) {
                    BasketAnotherStore(Modifier.padding(horizontal = 16.dp), basketShopFoundRemains) { action(BasketEvent.OnClickBasketAnotherStore) }
                }
                addBoxItem()
            }

            // The basket blocks container adds its own list items and receives `controls` and
            // `action` so those items can react and send events.
            basketBlocksContainer(basketUiState.screenContent.basketBlockAvailableUi, controls, action)

            // From here the promo code section is added every time, whatever the state.
            basketListSpacer()

            addOffsetBoxItem()

            fullWidthBoxBackground(key = BasketListItemKeys.PROMO_CODE_ITEM) {
                // The last lambda clears focus, so the promo code field can drop the keyboard.
                PromoCodeItem(Modifier.padding(horizontal = 16.dp), basketUiState.screenContent.promoCodeUi, action) { focusManager.clearFocus() }
            }

            // The gifts carousel sits inside the promo code section, before the `addBoxItem` that
            // closes it.
            if (basketCarouselGifts.status == CarouselStatus.SuccessStatus) {
                carouselContainer(key = BasketListItemKeys.CAROUSEL_GIFTS) {
                    CoolCarousel(state = basketCarouselGifts, action = actionCarousel)
                }
            }

            addBoxItem()

            // The packing section appears only when packing data is present, and it passes
            // `action` straight into `BasketPacking`.
            val packingInfo = basketUiState.screenContent.basketPackingUi
            if (packingInfo != null) {
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_PACKING) {
                    BasketPacking(Modifier.padding(horizontal = 16.dp), packingInfo, action)
                }
                addBoxItem()
            }

            // The carousel group opens when at least one of the five carousels has succeeded. For
            // example, if only the meat carousel succeeded, the group adds a spacer, an offset
            // item, one background spacer, the meat carousel and then `addBoxItem`. The carousels
            // always keep this fixed order.
            if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus ||
                basketCarouselLuch.status == CarouselStatus.SuccessStatus ||
                basketCarouselMeat.status == CarouselStatus.SuccessStatus ||
                basketCarouselRest.status == CarouselStatus.SuccessStatus ||
                basketCarouselActions.status == CarouselStatus.SuccessStatus
            ) {
                basketListSpacer()
                addOffsetBoxItem()

                // Each carousel that succeeded gets its own background spacer, so two visible
                // carousels are separated by a spacer.
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_EAT_QUICKLY) {
                        CoolCarousel(state = basketCarouselEatQuickly, action = actionCarousel)
                    }
                }
                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_LUCH) {
                        CoolCarousel(state = basketCarouselLuch, action = actionCarousel)
                    }
                }
                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_MEAT) {
                        CoolCarousel(state = basketCarouselMeat, action = actionCarousel)
                    }
                }
                if (basketCarouselRest.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_REST) {
                        CoolCarousel(state = basketCarouselRest, action = actionCarousel)
                    }
                }
                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_ACTIONS) {
                        CoolCarousel(state = basketCarouselActions, action = actionCarousel)
                    }
                }
                addBoxItem()
            }

            // The bottom info reuses `BasketWarningInfo` with a different key, so it looks like
            // the top warning.
            val bottomInfo = basketUiState.screenContent.infoBasketBottom
            if (bottomInfo != null) {
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.INFO_BASKET_BOTTOM) {
                    BasketWarningInfo(Modifier.padding(horizontal = 16.dp), bottomInfo)
                }
                addBoxItem()
            }

            // The total info is the last item, has no background, and still ends above the 88.dp
            // bottom padding.
            val totalInfo = basketUiState.screenContent.totalInfoUi
            if (totalInfo != null) {
                basketListSpacer()
                fullWidthBox(key = BasketListItemKeys.BASKET_TOTAL_INFO_ITEM) {
                    BasketTotalInfoItem(totalInfo)
                }
            }
        }
    }
}
