/*
 * Shows a full-size column with an animated error banner at the top and a lazy list holding an
 * optional waiting label followed by up to five carousels. Each carousel is shown only when its
 * status is SuccessStatus, and they always appear in the same order: eat-quickly, luch, meat,
 * rest, actions. Scrolling is driven from outside: when controls.scrollController.performScroll is
 * set, the list jumps to scrollController.position and then sends OnResetScroll through action.
 * Taps on the waiting label's buttons become BasketEvent values sent through action, while
 * carousel interactions go straight to actionCarousel.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.ErrorBasketMessage
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun BasketEmptyScreen(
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
    // The list state is remembered across recompositions, so the scroll position survives, and the
    // effect below can move it.
    val basketListState = rememberLazyListState()

    // The index is read once per composition and serves as both an effect key and the scroll
    // target.
    val lastInd = controls.scrollController.position

    // Because the flag and the index are both keys, the effect restarts whenever either one
    // changes. For example, if position moves from 3 to 7 while performScroll stays true, the
    // effect runs again and jumps to 7.
    LaunchedEffect(controls.scrollController.performScroll, lastInd) {
        if (controls.scrollController.performScroll) {
            basketListState.scrollToItem(
                index = lastInd
            )
            // OnResetScroll is sent only after the suspending scrollToItem returns. If a key
            // change cancels this run mid-scroll, the reset is not sent from that run.
            action.invoke(BasketEvent.OnResetScroll)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(subBackgroundColor()),
    ) {
        // isVisible alone drives the slide animation: it enters from above over 150 ms and leaves
        // upward over 250 ms. It is independent of whether an error object is present.
        controls.error.isVisible.let { error ->
            AnimatedVisibility(
                visible = error,
                enter =
                    slideInVertically(
                        initialOffsetY = { -it },
                        animationSpec = tween(150, easing = LinearEasing),
                    ),
                exit =
                    slideOutVertically(
                        targetOffsetY = { -it },
                        animationSpec = tween(250, easing = FastOutLinearInEasing),
                    ),
            ) {
                // When error is null, the animated container has no content even if isVisible is
                // true.
                controls.error.error?.let { ErrorBasketMessage(failure = it) }
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = basketListState,
        ) {
            val basketWaitingLabel = basketUiState.screenContent.waitingLabelUi
            // The label block and the addBoxItem call after it are emitted only when
            // waitingLabelUi is non-null.
            if (basketWaitingLabel != null) {
                fullWidthBoxBackground(
                    key = BasketListItemKeys.BASKET_WAITING_LABEL_CONTAINER,
                ) {
                    // The two buttons map to different events: the green button sends
                    // OnClickGoToCatalogBasket, and the text-only one sends
                    // OnClickGoToActionsBasket.
                    BasketWaitingLabelContainer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = basketWaitingLabel,
                        onClickGreenBtn = { action.invoke(BasketEvent.OnClickGoToCatalogBasket) },
                        onClickOnlyTextGreenBtn = { action.invoke(BasketEvent.OnClickGoToActionsBasket) },
                    )
                }
                addBoxItem()
            }
            // This is true when at least one of the five carousels is in SuccessStatus. If none
            // is, the whole carousel section, including its leading spacer and offset calls, is
            // skipped.
            val isCarouselDataLoaded = listOf(
                basketCarouselEatQuickly.status,
                basketCarouselLuch.status,
                basketCarouselMeat.status,
                basketCarouselRest.status,
                basketCarouselActions.status
            ).any { it == CarouselStatus.SuccessStatus }
            // For example, if only meat has loaded, this emits basketListSpacer, addOffsetBoxItem,
            // one basketListSpacerBackground, the meat carousel and the closing addBoxItem.
            if (isCarouselDataLoaded) {
                basketListSpacer()
                addOffsetBoxItem()
                // Each loaded carousel is preceded by its own basketListSpacerBackground call, so
                // the number of those calls equals the number of loaded carousels.
                if (basketCarouselEatQuickly.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    // Each carousel container gets its own key from BasketListItemKeys, and
                    // CoolCarousel receives that carousel's state along with the shared
                    // actionCarousel callback.
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_EAT_QUICKLY,
                        content = {
                            CoolCarousel(
                                state = basketCarouselEatQuickly,
                                action = actionCarousel,
                            )
                        }
                    )
                }
                if (basketCarouselLuch.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_LUCH,
                        content = {
                            CoolCarousel(
                                state = basketCarouselLuch,
                                action = actionCarousel,
                            )
                        }
                    )
                }
                if (basketCarouselMeat.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_MEAT,
                        content = {
                            CoolCarousel(
                                state = basketCarouselMeat,
                                action = actionCarousel,
                            )
                        }
                    )
                }
                if (basketCarouselRest.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_REST,
                        content = {
                            CoolCarousel(
                                state = basketCarouselRest,
                                action = actionCarousel,
                            )
                        },
                    )
                }
                if (basketCarouselActions.status == CarouselStatus.SuccessStatus) {
                    basketListSpacerBackground()
                    carouselContainer(
                        key = BasketListItemKeys.CAROUSEL_ACTIONS,
                        content = {
                            CoolCarousel(
                                state = basketCarouselActions,
                                action = actionCarousel,
                            )
                        }
                    )
                }
                // The closing addBoxItem is emitted once after the last loaded carousel, and only
                // when isCarouselDataLoaded is true.
                addBoxItem()
            }
        }
    }
}
