/*
 * Drives the main screen: it loads the profile, asks for regions when the profile has none,
 * selects a region, loads notifications, checks for an app update and shows product carousels kept
 * in step with the basket. getCarouselsWithId rebuilds carouselEntries with one MutableStateFlow
 * per valid carousel, emits the shells through adapterItems and then loads page one of each.
 * getCarouselProducts and stopCarouselLoading find entries by titleCarousel, and the basket
 * callbacks walk the same list. Entries exist only after getCarouselsWithId has run, so paging and
 * basket updates before that change nothing.
 */
package ru.renrevo.app.ui.main

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.adapter.DiffItem
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.NotificationsApi
import app.api.OrdersApi
import app.api.ShopsApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlin.Pair
import kotlin.Triple
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport
import ru.renrevo.app.ui.catalog.CatalogBasketListener
import ru.renrevo.app.ui.catalog.CatalogSheetState
import ru.renrevo.app.ui.catalog.product.carousel.AddToBasketState
import ru.renrevo.app.ui.catalog.product.details.adapter.CarouselMode
import ru.renrevo.app.ui.main.adapter.MainProductListCarouselsViewItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.catalog.CatalogCarousel
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.User
import usecase.SelectRegionsUseCase

/**
 * Five of the repositories go straight to BaseProductListViewModel; AppCache, ShopsApi,
 * NotificationsApi, CatalogApi and the region use case are used only by this class.
 */
class MainViewModel @Inject constructor(
    application: Application,
    private val helperRepository: AppCache,
    profileRepository: UserApi,
    private val shopsRepository: ShopsApi,
    private val notificationRepository: NotificationsApi,
    private val selectRegionsUseCase: SelectRegionsUseCase,
    private val catalogRepository: CatalogApi,
    basketRepository: BasketApi,
    orderRepository: OrdersApi,
    favoritesRepository: FavoritesApi,
    beamRepository: BeamApi,
    private val errorHandler: ErrorHandler
) : BaseProductListViewModel(
    application,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
), BasketHost {

    /**
     * The main screen keeps its items in step with the basket, and follows neither the beam draft
     * nor the favorites stream.
     */
    override fun shouldSyncBasket(): Boolean = true

    override fun shouldSyncBeamDraft(): Boolean = false

    override fun shouldSyncFavorites(): Boolean = false

    /**
     * Written only by requestRegions, which requestProfile calls when the loaded user has no
     * region.
     */
    val regionsState = SingleLiveEvent<Data<List<Region>>>()
    val regionSelectState = SingleLiveEvent<Data<Unit>>()
    /**
     * Moves LOADING, then SUCCESS with the profile triple or ERROR; the error is null when the
     * thrown value is not a Failure.
     */
    val profileState = MutableLiveData<Data<Triple<User, String, Failure?>>>()
    /**
     * Starts false and changes only when version info comes back with a non-null update flag.
     */
    val updateAvailable = MutableStateFlow(false)
    val showErrorState = SingleLiveEvent<CatalogSheetState>()
    val addToBasketEvents = MutableLiveData<Pair<AddProductToBasketParams, Boolean>>()

    /**
     * Kept in the order of the carousel response and matched by titleCarousel, so every entry
     * sharing a title receives the same page and loading flag.
     */
    val carouselEntries: MutableList<Pair<CatalogCarousel, MutableStateFlow<MainState>>> = mutableListOf()
    /**
     * Created without replay, so a list emitted here reaches only collectors that are already
     * subscribed.
     */
    val adapterItems = MutableSharedFlow<List<DiffItem>>()

    /**
     * Reports from the basket flow come back through this listener and are applied to every
     * carousel state in carouselEntries.
     */
    override val basketSupport = BasketSupport(
        profileRepository,
        basketRepository,
        orderRepository,
        viewModelScope,
        errorHandler,
        basketSupportCallBacks = object : CatalogBasketListener {
            override fun showError(showError: CatalogSheetState) {
                showErrorState.setValue(showError)
            }

            // Only progress = true changes carousel state here; matching is by product id, so one
            // product shown in several carousels goes Pending in each of them.
            override fun onAddToBasketProgress(addProductToBasketParams: AddProductToBasketParams, progress: Boolean) {
                super.onAddToBasketProgress(addProductToBasketParams, progress)
                if (progress) {
                    // mark the matching product buttons in every loaded carousel as in progress
                    carouselEntries.forEach { (_, stateFlow) ->
                        (stateFlow.value as? MainState.Success)?.addToBasketStatesList
                            ?.filter { it.value.params.idProduct == addProductToBasketParams.idProduct }
                            ?.forEach { it.value = AddToBasketState.Pending(addProductToBasketParams) }
                    }
                }
            }

            // A null basket is applied as an empty item list; carousels still Empty keep their
            // state and pick up the basket when their page loads.
            override fun onBasketUpdated(basket: Basket?) {
                onBasketChanged()
                carouselEntries.forEach { (_, stateFlow) ->
                    val state = stateFlow.value
                    stateFlow.value = if (state is MainState.Success) {
                        state.copy(basketItems = basket?.basketItems ?: emptyList())
                    } else {
                        state
                    }
                }
            }
        }
    )

    /**
     * Failures from the basket interactor are sent to the shared failureEvent; the subscription
     * lives in compositeDisposable with the ViewModel's other Rx work.
     */
    init {
        compositeDisposable.add(
            basketSupport.interactor.observeFailures().subscribe {
                failureEvent.setValue(it)
            }
        )
    }

    /**
     * Work runs on the IO scheduler and results are posted on the main thread, so setValue is
     * legal in every branch, including doOnSubscribe.
     */
    fun requestProfile() {
        compositeDisposable.add(
            profileRepository.profileWithQr()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    profileState.setValue(
                        Data(
                            DataState.LOADING
                        )
                    )
                }
                .subscribe(
                    { profile ->
                        profileState.setValue(
                            Data(
                                DataState.SUCCESS,
                                profile
                            )
                        )
                        // A user without a region triggers the region list request right after the
                        // profile success is posted.
                        if (profile.first.region == null) requestRegions()
                    },
                    {
                        profileState.setValue(
                            Data(
                                DataState.ERROR,
                                error = it as? Failure
                            )
                        )
                    })
        )
    }

    /**
     * The callback and the exception handler's callback are both empty, so a failed load leaves no
     * state on this screen.
     */
    fun getNotifications() {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { errorCallback.handler(it) }) {
            notificationRepository.loadAllNotifications(errorCallback)
        }
    }

    private fun requestRegions() {
        compositeDisposable.add(
            shopsRepository.regions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { regionsState.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    { regions -> regionsState.setValue(Data(DataState.SUCCESS, regions)) },
                    { error -> regionsState.setValue(Data(DataState.ERROR, error = error as? Failure)) }
                ))
    }

    /**
     * SUCCESS follows whenever execute returns without throwing; only a thrown exception reaches
     * the handler that posts ERROR with it.
     */
    fun selectRegion(region: Region) {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            regionSelectState.setValue(
                Data(
                    DataState.ERROR,
                    error = it
                )
            )
        }) {
            regionSelectState.setValue(Data(DataState.LOADING))
            selectRegionsUseCase.execute(region.id, errorCallback)
            regionSelectState.setValue(Data(DataState.SUCCESS))
        }
    }

    /**
     * Delegates to the base class updateBasketItem with the same arguments.
     */
    fun addPurchasableToBasket(purchasable: IPurchasable, quantity: Int, useBonus: Boolean, basketType: PointTypeBasket) {
        updateBasketItem(purchasable, quantity, useBonus, basketType)
    }

    fun checkVersionForUpdate() {
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {

            }
        ) {
            // A null version info or a null update flag leaves updateAvailable at its last value.
            helperRepository.loadVersionInfo(errorCallback)?.update?.let {
                updateAvailable.value = it
            }
        }
    }

    /**
     * Loads one page for the carousel and merges it into every entry with the same title. With a
     * null result the loading flag is cleared and nothing else changes. Otherwise the entry
     * becomes Success with the current basket items and the page appended to any products already
     * shown.
     */
    private fun getCarouselProducts(params: CatalogCarousel, page: Int) {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
               stopCarouselLoading(params)
               onError.handler(it)
            }
        ) {

            // Only entries already in Success show loading; a first load from Empty goes straight
            // to Success.
            carouselEntries.forEach {
                if(it.first.titleCarousel == params.titleCarousel){
                    (it.second.value as? MainState.Success)?.let { state->
                        it.second.value = state.copy(isLoading = true)
                    }
                }
            }

            val productsList = catalogRepository.catalogProductsByCoroutines(
                currentPage = page,
                categoryId = params.params?.categoryId,
                callback = onError
            ) ?: run {
                stopCarouselLoading(params)
                return@launch
            }

            // The basket is read once as the page arrives; later changes reach the carousel
            // through onBasketUpdated.
            val basketItems = basketRepository.basketStateFlow().value?.basketItems ?: emptyList()

            val newState = MainState.Success(
                carousel = params,
                basketItems = basketItems,
                personalProductsList = productsList,
                isLoading = false,
            )

            carouselEntries.forEach { (carousel, stateFlow) ->
                if (carousel.titleCarousel == params.titleCarousel) {

                    var entryState = newState
                    val oldProducts =
                        (stateFlow.value as? MainState.Success)?.personalProductsList

                    // proper paging: append items
                    if (oldProducts != null && oldProducts.items.isNotEmpty()) {
                        // With 20 products shown and a 20-product page, the entry holds 40 items;
                        // all other fields of personalProductsList come from the new page.
                        entryState = newState.copy(
                            personalProductsList = newState.personalProductsList.copy(
                                items = oldProducts.items + newState.personalProductsList.items
                            )
                        )
                    }

                    stateFlow.value = entryState
                }
            }
        }
    }

    /**
     * Clears isLoading on matching entries in Success; entries still Empty stay Empty.
     */
    private fun stopCarouselLoading(params: CatalogCarousel) {
        carouselEntries.forEach {
            if (it.first.titleCarousel == params.titleCarousel) {
                (it.second.value as? MainState.Success)?.let { state ->
                    it.second.value = state.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Rebuilds all carousels from the server list; the page loads then run as separate coroutines
     * at the same time.
     */
    fun getCarouselsWithId() {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                onError.handler(it)
            }
        ) {
            val items = mutableListOf<DiffItem>()

            carouselEntries.clear() // ⚠️ important: reset old state
            // When this returns null, carouselEntries stays empty and an empty list is emitted, so
            // the screen shows no carousels.
            val carouselResponse = catalogRepository.getCarousel(onError)

            carouselResponse?.carousel?.forEach { carousel ->

                // ✅ skip invalid items
                if (carousel.titleCarousel.isNullOrBlank()) return@forEach
                // A carousel without a category id cannot be paged, so it gets no shell and no
                // load; with three carousels and one missing an id, two shells appear and two
                // loads start.
                if (carousel.params?.categoryId == null) return@forEach

                val stateFlow = MutableStateFlow<MainState>(MainState.Empty)

                carouselEntries.add(carousel to stateFlow)

                items.add(
                    MainProductListCarouselsViewItem(
                        state = stateFlow,
                        mode = CarouselMode.main,
                        titlePrevious = carousel.titleCarousel ?: ""
                    )
                )
            }

            // 1️⃣ Show shells early
            adapterItems.emit(items)

            // 2️⃣ Load products per carousel
            carouselEntries.forEach { (carousel, _) ->
                getCarouselProducts(carousel, 1)
            }
        }
    }

    /**
     * CONFLATED keeps only the newest unsent alias, so trySend never fails for lack of space; two
     * choices made before anyone collects deliver only the second.
     */
    private val categoryChannel = Channel<String>(Channel.CONFLATED)

    /** The web alias of the category last chosen through [selectCategory], once per choice. */
    val categoryClicks: Flow<String> = categoryChannel.receiveAsFlow()

    /** A category chosen by type, id and web alias; the screen reads the alias on [categoryClicks]. */
    fun selectCategory(type: String, categoryId: Int, categoryWebAlias: String) {
        // Only the alias is sent on; the type and id are not used here.
        categoryChannel.trySend(categoryWebAlias)
    }

    /**
     * page is the last page loaded, so a carousel showing page 1 requests page 2, whose items are
     * appended to the ones already shown.
     */
    fun loadNextCarouselPage(params: CatalogCarousel,page: Int){
        getCarouselProducts(params,page+1)
    }
}
