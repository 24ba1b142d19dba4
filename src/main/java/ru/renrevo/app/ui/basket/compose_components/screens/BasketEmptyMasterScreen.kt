/*
 * Renders the empty-basket screen as a column with an animated error banner above a lazy list. The
 * list's rows come from the nullable fields of basketUiState.screenContent and from the statuses
 * of five carousels. Scrolling is requested from outside: when controls.scrollController asks, the
 * list animates to the given index and then sends BasketEvent.OnResetScroll. User clicks go back
 * to the caller as BasketEvent values through action, or through actionCarousel for carousels.
 * Tapping the list clears keyboard focus. The order of the blocks below fixes the order of rows,
 * so any index-based scroll target depends on which blocks and helper rows are currently emitted.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketNearestStoreButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.ErrorBasketMessage
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItem
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Экран пустой корзины: сверху плашка ошибки, ниже список блоков корзины
 * (настройки, ближайший магазин, предупреждения, ожидание заказа) и карусели товаров.
 */
@Composable
fun BasketEmptyMasterScreen(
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
    // Kept here, not inside the LazyColumn, so that the effect below can drive scrolling of the
    // same list instance.
    val lazyListState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    // position is passed to animateScrollToItem, so it is read as an item index in the list,
    // counting spacer and helper rows too.
    val scrollState = controls.scrollController.position
    // Keyed on both the flag and the index, so the effect restarts when either one changes and
    // does nothing while the flag is false. For example, with performScroll true and position 3,
    // the list animates to row 3 and only then dispatches OnResetScroll. If the keys change or the
    // screen leaves composition mid-animation, the suspended scroll is cancelled and the reset
    // event is not sent.
    LaunchedEffect(controls.scrollController.performScroll, scrollState) {
        if (controls.scrollController.performScroll) {
            lazyListState.animateScrollToItem(scrollState)
            action(BasketEvent.OnResetScroll)
        }
    }
    // The outer column takes a fresh Modifier. The caller's modifier is applied to the LazyColumn
    // instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(subBackgroundColor())
    ) {
        // The offset lambdas return minus the banner's full height, so it slides down from fully
        // above its slot in 150 ms and leaves upward in 250 ms.
        AnimatedVisibility(
            visible = controls.error.isVisible,
            enter = slideInVertically(
                initialOffsetY = { -it },
                animationSpec = tween(durationMillis = 150, easing = LinearOutSlowInEasing)
            ),
            exit = slideOutVertically(
                targetOffsetY = { -it },
                animationSpec = tween(durationMillis = 250, easing = FastOutLinearInEasing)
            ),
        ) {
            // When error is null, the animated slot stays empty even if isVisible is true.
            controls.error.error?.let { ErrorBasketMessage(failure = it) }
        }
        // The bottom content padding leaves 88 dp of scrollable space after the last row.
        // safeDrawingPadding keeps the rows out of system bar and cutout insets.
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .safeDrawingPadding()
                .pointerInput(Unit) {
                    // The Unit key keeps the same gesture detector across recompositions. Any tap
                    // that reaches the list moves focus away from a focused input and so closes
                    // its keyboard.
                    detectTapGestures { focusManager.clearFocus() }
                },
            contentPadding = PaddingValues(
                top = 0.dp,
                bottom = 88.dp
            ),
            state = lazyListState,
        ) {
            // A null field means its row is skipped entirely. The BasketListItemKeys values give
            // each row a stable identity as rows appear and disappear.
            basketUiState.screenContent.basketSetupItem?.let { setupInfoUi ->
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_SETUP_INFO_BLOCK) {
                    // remember(action) reuses one lambda instance until action changes, so the
                    // block gets the same callback on every recomposition.
                    val onSetupClick: () -> Unit = remember(action) {
                        { action(BasketEvent.OnClickBasketSetup) }
                    }
                    BasketSetupInfoBlock(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = setupInfoUi,
                        onClickBasketInfo = onSetupClick,
                        clickInfoIconBasketSetup = {},
                        showDialogBlockBasket = {}
                    )
                }
            }
            // The spacer is emitted before this block. If the setup block is absent, the list
            // therefore starts with a spacer.
            basketUiState.screenContent.returnNearestStore?.let { nearestStoreUi ->
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_NEAREST_STORE_BUTTON) {
                    BasketNearestStoreButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = nearestStoreUi,
                        onClick = { action(BasketEvent.OnClickNearestStoreButton) }
                    )
                }
            }
            basketUiState.screenContent.basketWarning?.let { warningInfoUi ->
                basketListSpacerBackground()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_WARNING_INFO) {
                    BasketWarningInfo(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = warningInfoUi
                    )
                }
            }
            // This row is emitted whatever the state of the blocks above it.
            addBoxItem()
            basketUiState.screenContent.additionalOrderItemUi?.let { placeAdditionalOrderItemUi ->
                basketListSpacer()
                // Unlike its neighbours, this row uses fullWidthBox without a background and 8 dp
                // horizontal padding instead of 16.
                fullWidthBox(key = BasketListItemKeys.PLACE_ADDITIONAL_ORDER_ITEM) {
                    val onClickPlaceAdditionalOrder: () -> Unit = remember(action) {
                        { action(BasketEvent.OnClickPlaceAdditionalOrder) }
                    }
                    PlaceAdditionalOrderItem(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        state = placeAdditionalOrderItemUi,
                        onClick = onClickPlaceAdditionalOrder,
                    )
                }
            }
            // This block adds a spacer, an offset row and a trailing addBoxItem around the label,
            // in that order.
            basketUiState.screenContent.waitingLabelUi?.let { waitingLabelUi ->
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.BASKET_WAITING_LABEL_CONTAINER) {
                    BasketWaitingLabelContainer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = waitingLabelUi,
                        onClickGreenBtn = { action(BasketEvent.OnClickGoToCatalogBasket) },
                        onClickOnlyTextGreenBtn = { action(BasketEvent.OnClickGoToActionsBasket) }
                    )
                }
                addBoxItem()
            }
            // The carousel section exists when at least one of the five carousels reports
            // SuccessStatus. If only the meat carousel succeeds, the rows are: spacer, offset row,
            // background spacer, meat carousel, and the closing addBoxItem.
            if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus
                || basketCarouselLuch.status == CarouselStatus.SuccessStatus
                || basketCarouselMeat.status == CarouselStatus.SuccessStatus
                || basketCarouselRest.status == CarouselStatus.SuccessStatus
                || basketCarouselActions.status == CarouselStatus.SuccessStatus
            ) {
                basketListSpacer()
                addOffsetBoxItem()

                // Each carousel is checked again on its own, so carousels that are not yet in
                // SuccessStatus add no rows at all.
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_EAT_QUICKLY) {
                        CoolCarousel(
                            state = basketCarouselEatQuickly,
                            action = actionCarousel
                        )
                    }
                }
                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_LUCH) {
                        CoolCarousel(
                            state = basketCarouselLuch,
                            action = actionCarousel
                        )
                    }
                }
                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_MEAT) {
                        CoolCarousel(
                            state = basketCarouselMeat,
                            action = actionCarousel
                        )
                    }
                }
                if (basketCarouselRest.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_REST) {
                        CoolCarousel(
                            state = basketCarouselRest,
                            action = actionCarousel
                        )
                    }
                }
                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    // The actions carousel is preceded by basketListSpacer, the plain variant,
                    // while the other four use the background variant.
                    basketListSpacer()
                    carouselContainer(key = BasketListItemKeys.CAROUSEL_ACTIONS) {
                        CoolCarousel(
                            state = basketCarouselActions,
                            action = actionCarousel
                        )
                    }
                }

                // It closes the carousel section and is emitted once, however many carousels are
                // shown.
                addBoxItem()
            }
            // The bottom info block reuses the BasketWarningInfo composable with its own key, so
            // it can be shown alongside the top warning block.
            basketUiState.screenContent.infoBasketBottom?.let { bottomBoxItemUi ->
                basketListSpacer()
                addOffsetBoxItem()
                fullWidthBoxBackground(key = BasketListItemKeys.INFO_BASKET_BOTTOM) {
                    BasketWarningInfo(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = bottomBoxItemUi
                    )
                }
                // This row closes the bottom block, as addBoxItem does after the waiting label and
                // after the carousels.
                addBoxItem()
            }
        }
    }
}
