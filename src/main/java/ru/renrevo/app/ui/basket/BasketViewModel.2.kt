package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import api.BasketPriceQuantityState
import app.api.FavoritesApi
import api.OrderRepository2
import app.api.UserApi
import app.callback.ErrorCallback
import app.basket.CarouselEvent
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mappers.toCarouselItems
import mappers.toModalInfo
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.BasketRecomNumber
import ru.renrevo.core.model.basket.CarouselType

/**
 * Holds one state flow per basket carousel. Every load method updates its flows with update, so a
 * concurrent writer's change is not lost between read and write.
 */
class BasketViewModel(
    private val application: Application,
    val basketRepository: UserApi,
    val basketInteractor: BasketApi,
    private val orderRepository: OrderRepository2,
    private val addressInteractor: FavoritesApi,
    private val helperRepository: AppCache,
    private val analytics: ErrorHandler,
    private val basketRouter: BasketPriceQuantityState
) : AutoDisposeViewModel(), BasketHost {

    /**
     * Every lateinit property must be assigned before its first read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentDate: MutableStateFlow<LocalDateTime>

    private lateinit var actionCarousel: StateFlow<CoolCarouselUi>

    private lateinit var carouselMutableSecondary: MutableStateFlow<CoolCarouselUi>

    private lateinit var giftCarousel: StateFlow<CoolCarouselUi>

    private lateinit var anotherCarouselState: MutableStateFlow<CoolCarouselUi>

    private lateinit var anotherCarouselStateFlow: StateFlow<CoolCarouselUi>

    private lateinit var fifthCarouselState: MutableStateFlow<CoolCarouselUi>

    private lateinit var anotherStoreState: MutableStateFlow<CoolCarouselUi>

    private lateinit var anotherStoreItems: StateFlow<BasketAnotherStoreUi>

    private var basketLoaded: Boolean = false

    /**
     * Fills the gift carousel only when it is visible. When it is hidden, no request is made and
     * an empty gift state is set directly.
     */
    private fun loadGiftCarousel(
        isGiftCarouselVisible: Boolean,
        basketItems: List<BasketItem>
    ) {
        // The hidden case sets the empty state synchronously, without launching a coroutine.
        if (!isGiftCarouselVisible) {
            anotherStoreState.update {
                CoolCarouselUi(
                    carouselStatus = CarouselStatus.EmptyStatus,
                    carouselEvent = CarouselEvent.ShowCarousel(CarouselType.GIFT)
                )
            }
        } else {
            // A fresh no-op callback is created per call. It serves as the request tag and is
            // invoked after the failure reset.
            val onError = ErrorCallback { }
            viewModelScope.launch(analytics.failureHandler { failure ->
                // A failed request leaves the gift carousel empty
                sixthCarouselStateFlow.update {
                    CoolCarouselUi(
                        carouselStatus = CarouselStatus.EmptyStatus,
                        carouselEvent = CarouselEvent.ShowCarousel(CarouselType.GIFT)
                    )
                }
                onError.handler(failure)
            }) {
                val giftProducts = basketInteractor.getPersonalProducts(
                    tag = onError
                )

                // itemsPersonal may be null, so null and empty both lead to the empty branch.
                val giftItems = giftProducts.itemsPersonal

                // Handle empty response separately
                if (giftItems.isNullOrEmpty()) {
                    sixthCarouselStateFlow.update {
                        CoolCarouselUi(
                            carouselStatus = CarouselStatus.EmptyStatus,
                            carouselEvent = CarouselEvent.ShowCarousel(CarouselType.GIFT)
                        )
                    }
                } else {
                    // Copies the previous state, so fields not set here survive from any earlier
                    // load.
                    sixthCarouselStateFlow.update { prevState ->
                        prevState.copy(
                            carouselStatus = CarouselStatus.SuccessStatus,
                            carouselEvent = CarouselEvent.ShowCarousel(CarouselType.GIFT),
                            title = giftProducts.personalTitle,
                            subtitle = giftProducts.info.toModalInfo(),
                            carouselItems = giftProducts.itemsPersonal.toCarouselItems(
                                basketItems = basketItems
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads one recommendation carousel, selected by basketRecomNumber, and writes success, empty
     * or failure into that carousel's state.
     */
    private fun loadPersonalCarousels(
        basketRecomNumber: BasketRecomNumber,
        basketId: Int,
        basketItems: List<BasketItem>
    ) {
        // The callback body is empty. It is passed to the request as its tag and is also invoked
        // by the failure handler.
        val onError = ErrorCallback { }

        // The handler captures basketRecomNumber, so a failure resets only the carousel this call
        // was loading. The reset happens before onError runs.
        val handler = analytics.failureHandler { failure ->
            // A failed request leaves the matching carousel empty
            when (basketRecomNumber) {
                BasketRecomNumber.ssg -> firstCarouselStateFlow.update {
                    CoolCarouselUi(
                        carouselStatus = CarouselStatus.EmptyStatus,
                        carouselEvent = CarouselEvent.ShowCarousel(CarouselType.SSG)
                    )
                }
                BasketRecomNumber.lu4 -> secondCarouselStateFlow.update {
                    CoolCarouselUi(
                        carouselStatus = CarouselStatus.EmptyStatus,
                        carouselEvent = CarouselEvent.ShowCarousel(CarouselType.LUCH)
                    )
                }
                BasketRecomNumber.meat -> upsellCarouselState.update {
                    CoolCarouselUi(
                        carouselStatus = CarouselStatus.EmptyStatus,
                        carouselEvent = CarouselEvent.ShowCarousel(CarouselType.MEAT)
                    )
                }
                BasketRecomNumber.rest -> anotherCarouselState.update {
                    CoolCarouselUi(
                        carouselStatus = CarouselStatus.EmptyStatus,
                        carouselEvent = CarouselEvent.ShowCarousel(CarouselType.REST)
                    )
                }
                BasketRecomNumber.action -> fifthCarouselStateFlow.update {
                    CoolCarouselUi(
                        carouselStatus = CarouselStatus.EmptyStatus,
                        carouselEvent = CarouselEvent.ShowCarousel(CarouselType.ACTION)
                    )
                }
                else -> {}
            }
            onError.handler(failure)
        }
        // Each call launches its own coroutine in viewModelScope, so carousels load independently
        // and finish in no fixed order.
        viewModelScope.launch(handler) {
            // The user is read once when the coroutine starts. A later change to the user does not
            // affect a request already in flight.
            val currentUser = basketRepository.user.value
            // Falls back to region 77 when no user is loaded or the user has no region, so the
            // request is still sent rather than skipped.
            val regionId = currentUser?.region?.id ?: 77
            // Tells the server whether the basket is empty. The same basketItems list is passed to
            // toCarouselItems when the items are mapped.
            val isEmptyCart = basketItems.isNullOrEmpty()

            val recommendations = basketInteractor.getRecommendedProducts(
                regionId = regionId,
                basketRecomNumber = basketRecomNumber,
                basketId = basketId,
                isEmptyCart = isEmptyCart,
                tag = onError
            )
            val resultItems = recommendations.itemsPersonal

            // A null and an empty item list are treated the same and both leave the carousel
            // empty.
            if (!resultItems.isNullOrEmpty()) {
                // Any BasketRecomNumber other than these five neither fills nor empties a
                // carousel, so its state stays exactly as it was.
                when (basketRecomNumber) {
                    BasketRecomNumber.ssg -> {
                        // Success copies the previous state, so fields not set here keep their old
                        // values, while the empty and failure branches replace the whole state
                        // with a fresh CoolCarouselUi and drop any earlier title and items.
                        firstCarouselStateFlow.update { prevState ->
                            prevState.copy(
                                carouselStatus = CarouselStatus.SuccessStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.SSG),
                                title = recommendations.personalTitle,
                                subtitle = recommendations.info.toModalInfo(),
                                carouselItems = recommendations.itemsPersonal.toCarouselItems(
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.lu4 -> {
                        secondCarouselStateFlow.update { prevState ->
                            prevState.copy(
                                carouselStatus = CarouselStatus.SuccessStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.LUCH),
                                title = recommendations.personalTitle,
                                subtitle = recommendations.info.toModalInfo(),
                                carouselItems = recommendations.itemsPersonal.toCarouselItems(
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.meat -> {
                        upsellCarouselState.update { prevState ->
                            prevState.copy(
                                carouselStatus = CarouselStatus.SuccessStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.MEAT),
                                title = recommendations.personalTitle,
                                subtitle = recommendations.info.toModalInfo(),
                                carouselItems = recommendations.itemsPersonal.toCarouselItems(
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.rest -> {
                        anotherCarouselState.update { prevState ->
                            prevState.copy(
                                carouselStatus = CarouselStatus.SuccessStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.REST),
                                title = recommendations.personalTitle,
                                subtitle = recommendations.info.toModalInfo(),
                                carouselItems = recommendations.itemsPersonal.toCarouselItems(
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.action -> {
                        fifthCarouselStateFlow.update { prevState ->
                            prevState.copy(
                                carouselStatus = CarouselStatus.SuccessStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.ACTION),
                                title = recommendations.personalTitle,
                                subtitle = recommendations.info.toModalInfo(),
                                carouselItems = recommendations.itemsPersonal.toCarouselItems(
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    else -> {}
                }

            } else {
                when (basketRecomNumber) {
                    BasketRecomNumber.ssg -> {
                        firstCarouselStateFlow.update {
                            CoolCarouselUi(
                                carouselStatus = CarouselStatus.EmptyStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.SSG)
                            )
                        }
                    }
                    BasketRecomNumber.lu4 -> {
                        secondCarouselStateFlow.update {
                            CoolCarouselUi(
                                carouselStatus = CarouselStatus.EmptyStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.LUCH)
                            )
                        }
                    }
                    BasketRecomNumber.meat -> {
                        upsellCarouselState.update {
                            CoolCarouselUi(
                                carouselStatus = CarouselStatus.EmptyStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.MEAT)
                            )
                        }
                    }
                    BasketRecomNumber.rest -> {
                        anotherCarouselState.update {
                            CoolCarouselUi(
                                carouselStatus = CarouselStatus.EmptyStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.REST)
                            )
                        }
                    }
                    BasketRecomNumber.action -> {
                        fifthCarouselStateFlow.update {
                            CoolCarouselUi(
                                carouselStatus = CarouselStatus.EmptyStatus,
                                carouselEvent = CarouselEvent.ShowCarousel(CarouselType.ACTION)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

}
