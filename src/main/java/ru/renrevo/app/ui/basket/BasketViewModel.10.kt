package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselAction2
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport

class BasketViewModel(
    private val basketRepository: UserApi,
    val orderRepository: OrdersApi,
    private val addressInteractor: FavoritesApi,
    private val basketRouter: DeepLinkSubjects,
    val application: Application,
    private val basketApi: BasketApi,
) : AutoDisposeViewModel(), BasketHost {

    val basketState: StateFlow<BasketState>

    val screenControl: StateFlow<BasketScreenControl>

    /**
     * Written only inside this class, and read outside through widgetState.
     */
    private val _widgetState: MutableStateFlow<BasketWidgetUiState>

    val widgetState: StateFlow<BasketWidgetUiState>

    val eventFlow: Flow<BasketEvent>

    val firstCarouselState: StateFlow<CoolCarouselUi>

    val secondCarouselState: StateFlow<CoolCarouselUi>

    val thirdCarouselState: StateFlow<CoolCarouselUi>

    val fourthCarouselState: StateFlow<CoolCarouselUi>

    val fifthCarouselState: StateFlow<CoolCarouselUi>

    val sixthCarouselState: StateFlow<CoolCarouselUi>

    val anotherStoreState: StateFlow<BasketAnotherStoreUi>

    /**
     * Carries carousel actions other than AddToBasket, re-wrapped as CarouselAction2, from
     * onActionCarousel to whatever receives them.
     */
    private val carouselEvents: Channel<CarouselAction2>

    private val basketSupport: BasketSupport

    /** Basket-changing carousel actions are ignored while the basket is loading. */
    fun onActionCarousel(actions: CarouselAction) {
        if (actions is CarouselAction.AddToBasket) {
            // The loading flag is read once at click time, so a load starting right after still
            // lets this add through.
            if (!screenControl.value.loadings.isBasketLoading) {
                clickAddToBasketFromCarousel(actions.params, actions.place)
            }
        } else if (actions is CarouselAction.OpenProduct) {
            // Channel.send suspends, so each forward runs in viewModelScope and is cancelled with
            // the view model if not yet delivered.
            viewModelScope.launch {
                carouselEvents.send(CarouselAction2.OpenProduct(actions.source, actions.productId))
            }
        } else if (actions is CarouselAction.ShowAll) {
            viewModelScope.launch {
                carouselEvents.send(CarouselAction2.ShowAll(actions.carouselId))
            }
        } else if (actions is CarouselAction.ChangeQuantity && !screenControl.value.loadings.isBasketLoading) {
            viewModelScope.launch {
                carouselEvents.send(
                    CarouselAction2.ChangeQuantity(actions.product, actions.quantity, actions.place)
                )
            }
        }
    }

    override fun getBasketSupport(): BasketSupport = basketSupport

    override fun onCleared() {
        // basketSupport's disposables are cleared before the base class's own cleanup runs.
        basketSupport.disposables.clear()
        super.onCleared()
    }
}
