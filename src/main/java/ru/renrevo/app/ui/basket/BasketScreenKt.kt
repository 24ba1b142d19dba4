/*
 * Renders the basket screen as a Material Scaffold with a top bar, a bottom-centred checkout
 * button and a body picked from the status in BasketState. All user input leaves as BasketEvent
 * values through the one stable callback built by rememberBasketAction, so refresh, clear and
 * checkout reach the caller by the same path. Flags in controls.loadings block the pull-to-refresh
 * and clear actions while loading, and drive the spinner, pull indicator and thin progress bar.
 * Carousel events skip that wrapper and go straight to carouselActions.
 */
package ru.renrevo.app.ui.basket

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyMasterScreen
import ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyNewOrderScreen
import ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyScreen
import ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen
import ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockScreen
import ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.CenterTopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Keeps no basket data of its own; beyond the remembered pull-refresh and scaffold state,
 * everything comes from the parameters, so the screen redraws whenever the caller passes a new
 * basketUiState or controls.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BasketScreen(
    basketUiState: BasketState,
    controls: BasketScreenControl,
    basketWidgetState: BasketWidgetUiState,
    basketShopFoundRemains: BasketAnotherStoreUi,
    basketCarouselEatQuickly: CoolCarouselUi,
    basketCarouselLuch: CoolCarouselUi,
    basketCarouselMeat: CoolCarouselUi,
    basketCarouselRest: CoolCarouselUi,
    basketCarouselActions: CoolCarouselUi,
    basketCarouselGifts: CoolCarouselUi,
    basketCurrentAction: (BasketEvent) -> Unit,
    carouselActions: (CarouselAction) -> Unit,
) {
    // Children get this wrapper rather than basketCurrentAction itself, so they see the same
    // lambda instance across recompositions while each event still reaches the newest callback the
    // caller supplied.
    val action = rememberBasketAction(action = basketCurrentAction)

    // The refreshing flag is read from controls on every recomposition, so the indicator keeps
    // spinning until the caller clears isRefreshing; nothing here resets it after onRefresh fires.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = controls.loadings.isRefreshing,
        onRefresh = {
            if (!controls.loadings.isLoading()) {
                // Sent only when isLoading() is false, so a pull during any ongoing load sends no
                // event; isSwipeRefresh = true marks the gesture as the source, as opposed to
                // other refresh triggers.
                action(BasketEvent.OnRefreshBasket(isSwipeRefresh = true))
            }
        },
    )

    // In the top bar the "Очистить" label is shown from isClearBasketVisible, and its click checks
    // that flag again and also requires no loading in progress, so a tap during a load is dropped.
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        backgroundColor = subBackgroundColor(),
        floatingActionButtonPosition = FabPosition.Center,
        topBar = {
            CenterTopBarRenreVo(
                modifier = Modifier.statusBarsPadding(),
                title = "Корзина",
                isBackVisible = false,
                isLabelVisible = Pair(controls.buttons.isClearBasketVisible, "Очистить"),
                onClickLabel = { if (controls.buttons.isClearBasketVisible && !controls.loadings.isLoading()) action(BasketEvent.OnClickDeleteBasketWithToolbar) }
            )
        },
        floatingActionButton = {
            if (controls.buttons.isGoToCheckoutVisible) {
                // The 16dp inset applies on both sides of a full-width button, so on a 360dp
                // screen the button is 328dp wide.
                val margin16dp = 16.dp
                // Shown only while isGoToCheckoutVisible is true. The sub text is
                // goToCheckoutValue passed through formatPriceFixed with " ₽" appended, and the
                // enabled or loading look comes from goToCheckoutState.
                ActionButtonWithStates(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .padding(horizontal = margin16dp),
                    text = controls.buttons.goToCheckoutTitle,
                    subText = controls.buttons.goToCheckoutValue.formatPriceFixed() + " ₽",
                    mode = ActionButtonModes.Green(TypeHeightButton.M),
                    state = controls.buttons.goToCheckoutState,
                    onClick = {
                        action(BasketEvent.OnClickGoToCheckoutButton)
                    }
                )
            }
        },
    ) { insets ->

        Box(
            modifier = Modifier
                .padding(insets)
                .pullRefresh(pullRefreshState)
                .fillMaxSize(),
        ) {
            // contentState is bound only so the ErrorStatus branch can read its failure; every
            // other branch matches a fixed object. Any status not listed falls to the empty else
            // branch and leaves the body blank.
            when (val contentState = basketUiState.stateStatus) {
                BasketStateStatus.LoadingStatus -> {
                    // While loading, a spinner is centred in the area left inside the scaffold
                    // padding, and no carousels are shown.
                    Box(Modifier.fillMaxSize(), Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                // The plain empty variants (here, EmptyNewOrder and EmptyMaster) receive the five
                // shared carousels, but not the gifts carousel or the shop-remains data.
                BasketStateStatus.EmptyStatus -> {
                    BasketEmptyScreen(
                        basketUiState = basketUiState,
                        controls = controls,
                        basketCarouselEatQuickly = basketCarouselEatQuickly,
                        basketCarouselLuch = basketCarouselLuch,
                        basketCarouselMeat = basketCarouselMeat,
                        basketCarouselRest = basketCarouselRest,
                        basketCarouselActions = basketCarouselActions,
                        action = action,
                        actionCarousel = carouselActions
                    )
                }
                BasketStateStatus.EmptyNewOrderStatus -> {
                    BasketEmptyNewOrderScreen(
                        basketUiState = basketUiState,
                        controls = controls,
                        basketCarouselEatQuickly = basketCarouselEatQuickly,
                        basketCarouselLuch = basketCarouselLuch,
                        basketCarouselMeat = basketCarouselMeat,
                        basketCarouselRest = basketCarouselRest,
                        basketCarouselActions = basketCarouselActions,
                        action = action,
                        actionCarousel = carouselActions
                    )
                }

                is BasketStateStatus.ErrorStatus -> {
                    // A null failure draws nothing, so an error status without a failure shows an
                    // empty body under the indicators.
                    contentState.failure?.let { ErrorView(it) }
                }

                // The "with block" variants also get basketShopFoundRemains and the gifts
                // carousel, which the plain empty variants do not receive.
                BasketStateStatus.EmptyWithBlockNewOrderStatus -> {
                    BasketEmptyWithBlockNewOrderScreen(
                        basketUiState = basketUiState,
                        controls = controls,
                        basketCarouselEatQuickly = basketCarouselEatQuickly,
                        basketCarouselLuch = basketCarouselLuch,
                        basketCarouselMeat = basketCarouselMeat,
                        basketCarouselRest = basketCarouselRest,
                        basketCarouselActions = basketCarouselActions,
                        action = action,
                        actionCarousel = carouselActions,
                        basketShopFoundRemains = basketShopFoundRemains,
                        basketCarouselGifts = basketCarouselGifts,
                    )
                }

                // Only the full basket receives basketWidgetState; every other branch ignores it.
                BasketStateStatus.FullStatus -> {
                    BasketFullScreen(
                        basketUiState = basketUiState,
                        controls = controls,
                        basketWidgetState = basketWidgetState,
                        basketCarouselEatQuickly = basketCarouselEatQuickly,
                        basketCarouselLuch = basketCarouselLuch,
                        basketCarouselMeat = basketCarouselMeat,
                        basketCarouselRest = basketCarouselRest,
                        basketCarouselActions = basketCarouselActions,
                        basketCarouselGifts = basketCarouselGifts,
                        action = action,
                        actionCarousel = carouselActions,
                        basketShopFoundRemains = basketShopFoundRemains,
                    )
                }

                BasketStateStatus.EmptyMasterStatus -> {
                    BasketEmptyMasterScreen(
                        basketUiState = basketUiState,
                        controls = controls,
                        basketCarouselEatQuickly = basketCarouselEatQuickly,
                        basketCarouselLuch = basketCarouselLuch,
                        basketCarouselMeat = basketCarouselMeat,
                        basketCarouselRest = basketCarouselRest,
                        basketCarouselActions = basketCarouselActions,
                        action = action,
                        actionCarousel = carouselActions
                    )
                }

                BasketStateStatus.EmptyWithBlockMasterStatus -> {
                    // EmptyWithBlockMasterStatus is drawn by BasketEmptyWithBlockScreen, which
                    // takes the same inputs as the new-order block variant.
                    BasketEmptyWithBlockScreen(
                        basketUiState = basketUiState,
                        controls = controls,
                        basketCarouselEatQuickly = basketCarouselEatQuickly,
                        basketCarouselLuch = basketCarouselLuch,
                        basketCarouselMeat = basketCarouselMeat,
                        basketCarouselRest = basketCarouselRest,
                        basketCarouselActions = basketCarouselActions,
                        action = action,
                        actionCarousel = carouselActions,
                        basketShopFoundRemains = basketShopFoundRemains,
                        basketCarouselGifts = basketCarouselGifts,
                    )
                }

                else -> {}
            }

            // Drawn after the content inside the same Box, so it sits above the body at the top
            // centre. With scale = true it grows with the pull distance.
            PullRefreshIndicator(
                modifier = Modifier.align(Alignment.TopCenter),
                refreshing = controls.loadings.isRefreshing,
                state = pullRefreshState,
                scale = true
            )

            // A 2dp bar drawn last, so it overlaps both the content and the pull indicator at the
            // top edge. It depends only on isLinearProgress and is not tied to the refresh state.
            if (controls.loadings.isLinearProgress) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(2.dp),
                    color = AppColors.progressColor(),
                    backgroundColor = subBackgroundColor(),
                )
            }
        }
    }
}

// Stable callback that always forwards to the latest action passed in.
@Composable
fun rememberBasketAction(action: (BasketEvent) -> Unit): (BasketEvent) -> Unit {
    // Updated to the latest action on every recomposition, without recreating the function
    // returned below.
    val currentAction by rememberUpdatedState(newValue = action)
    // With no keys, remember builds the function once for this call site. Because it reads
    // currentAction only when invoked, a new action passed in is picked up without producing a new
    // lambda.
    return remember {
        fun(event: BasketEvent) {
            currentAction(event)
        }
    }
}
