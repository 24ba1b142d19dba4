/*
 * Drives a screen for one brand's beam draft. reload loads the beam and its draft and builds a
 * BeamDraftState, then keeps following draft changes, pairing each one with the current basket.
 * showBeamProducts turns each state into list items and button states, and the state is also
 * cached in draftState. Rating, recommendation and manual draft updates first show a progress list
 * through showDraftItems; on failure they rebuild the list from that cached state, so they rely on
 * an earlier successful reload. saveBeam also needs the cached draft, and results reach the screen
 * through single-event LiveData.
 */
package ru.renrevo.app.ui.beam.draft

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import beam.BeamCatalogFilter
import beam.BeamShowMoreItem
import beam.ConfigureItem
import javax.inject.Inject
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.BeamFailure
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.DataProgressItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.utils.enums.ButtonState
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.beam.BeamInfoResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.product.Product

class BeamStatelessViewModel @Inject constructor(
    app: Application,
    basketRepository: BasketApi,
    profileRepository: UserApi,
    favoritesRepository: FavoritesApi,
    orderRepository: OrdersApi,
    private val beamRepository: BeamApi,
    private val helperRepository: AppCache
) : BaseProductListViewModel(
    app,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
) {

    /**
     * Held apart from compositeDisposable so reload can cancel only its own previous stream before
     * starting a new one; onCleared disposes it as well.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Last state received by reload. It is null until the first success and set back to null on a
     * reload error; then saveBeam does nothing, and a failed draft update leaves the progress list
     * in place.
     */
    var draftState: BeamDraftState? = null

    /**
     * Primary follows visibleSaveConfigLuch and is hidden again after a successful saveBeam;
     * secondary follows visibleEditButton.
     */
    val primaryButtonState = MutableLiveData<ButtonState>()
    val secondaryButtonState = MutableLiveData<ButtonState>()

    val saveLiveData = SingleLiveEvent<Data<Unit>>()
    val draftLiveData = SingleLiveEvent<Data<Unit>>()
    val failureLiveData = SingleLiveEvent<Failure>()

    /** Fires when a loaded draft has no free slot left, for the screen's passing warning. */
    val warningLiveData = SingleLiveEvent<Unit>()

    /**
     * Requests getDraftByBrand for the selected brand and reports only loading, success or error
     * through draftLiveData; the returned value itself is not used.
     */
    fun clearDraftBeam() {
        compositeDisposable.add(
            beamRepository.getDraftByBrand(selectedBrand.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .run {
                    doOnSubscribe { draftLiveData.value = Data(DataState.LOADING) }
                }
                .subscribe(
                    { draftLiveData.value = Data(DataState.SUCCESS) },
                    { draftLiveData.value = Data(DataState.ERROR, error = it as? Failure) }
                )
        )
    }

    override fun reload() {
        super.reload()

        requestDisposable?.dispose()

        // The concat first emits one state built from the zipped getBeam and getDraft results, and
        // subscribes to observeDraftState only after that completes, so later draft changes reach
        // the screen without another reload.
        Observable.concat(
            Singles.zip(
                beamRepository.getBeam(),
                beamRepository.getDraft()
            ).map {
                BeamInfoResponse(it.first, it.second)
            }.toObservable()
                .map { beamInfo ->
                    val beam = beamInfo.beamResponse.beam.getValue(selectedBrand.value)
                    val beamDraft = beamInfo.beamDraftResponse.beam.getValue(selectedBrand.value)

                    BeamDraftState(
                        filledItems = beamDraft.slots.filled,
                        maxItems = beamDraft.slots.max,
                        beamProducts = beamDraft.products,
                        endDate = beam.endDate,
                        isAvailable = beam.isAvailable,
                        isExpired = beam.isExpired,
                        canEditFully = beam.isAvailable || beam.isExpired,
                        canEditPartially = beam.isAvailable || beam.isExpired,
                        isFull = beam.isFull,
                        brand = selectedBrand,
                        visibleSaveConfigLuch = beam.visibleSaveConfigLuch,
                        visibleEditButton = beam.visibleEditButton
                    )
                },
            beamRepository.observeDraftState(selectedBrand)
        )
            .run {
                // The basket subject is emitted only once, so combineLatest pairs every draft
                // state with that same subject, and the subscriber reads its current value each
                // time a draft state arrives.
                Observables.combineLatest(
                    this,
                    Single.just(basketRepository.basketSubject()).toObservable()
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // All three are reset on subscribe, so the screen shows loading with no buttons
                // until the first state arrives.
                itemsData.value = Data(DataState.LOADING)
                primaryButtonState.value = ButtonState.GONE
                secondaryButtonState.value = ButtonState.GONE
            }
            .subscribe(
                {
                    // The error paths of the draft updates and saveBeam read this field, so it
                    // must be set on each emission.
                    draftState = it.first
                    // A null subject or value leaves basket null, and every product then shows
                    // quantity 0.
                    basket = it.second?.value

                    showBeamProducts(it.first)
                },
                {
                    // The cast yields a null error for throwables that are not Failure.
                    itemsData.value = Data(DataState.ERROR, error = it as? Failure)
                    primaryButtonState.value = ButtonState.GONE
                    secondaryButtonState.value = ButtonState.GONE

                    draftState = null
                }
            ).also { requestDisposable = it }
    }

    /**
     * Rebuilds the shared items list in a fixed order: the filter header, then the configure item
     * when full editing is allowed, then a show-more item when slots remain, then one product item
     * per draft product.
     */
    private fun showBeamProducts(draft: BeamDraftState) {
        items.clear()

        items.add(
            BeamCatalogFilter(
                filledItems = draft.filledItems,
                maxItems = draft.maxItems,
                endDate = draft.endDate,
                canEditPartially = draft.canEditPartially,
                canEditFully = draft.canEditFully,
                brand = draft.brand
            )
        )

        if (draft.canEditFully) {
            items.add(
                ConfigureItem(draft.canEditFully)
            )
        }

        val visibleInfo = arrayListOf(
            ProductItem.VisibleInfo.MAIN_INFO,
            ProductItem.VisibleInfo.BEAM_INFO,
            ProductItem.VisibleInfo.INDICATORS,
            ProductItem.VisibleInfo.FAVORITE_ACTION
        )

        // With 3 of 5 slots filled the show-more item is added; with 5 of 5 it is not.
        if (draft.filledItems < draft.maxItems) {
            items.add(BeamShowMoreItem)
        }

        items.addAll(
            draft.beamProducts.map {
                // The basket entry gives the quantity. A pack quantity wins over quantityExt, a
                // product not in the basket shows 0, and pack mode is on only when a pack quantity
                // exists.
                val basketItem: BasketItem? = basket?.findBasketItem(it.id)

                ProductItem(
                    product = it,
                    actionMode = ProductItem.ActionMode.BASKET_ADD,
                    visibleInfo = visibleInfo,
                    quantity = basketItem?.quantityPack
                        ?: basketItem?.quantityExt
                        ?: 0,
                    quantityInPackMode = basketItem?.quantityPack != null,
                    productInDraft = true
                )
            }
        )

        // A null flag counts as false, so each button stays GONE unless the state sets its flag to
        // true.
        primaryButtonState.value =
            if (draft.visibleSaveConfigLuch == true) {
                ButtonState.ENABLED
            } else {
                ButtonState.GONE
            }

        secondaryButtonState.value =
            if (draft.visibleEditButton == true) {
                ButtonState.ENABLED
            } else {
                ButtonState.GONE
            }

        // Posts the same mutable items list object that later rebuilds clear and refill.
        itemsData.value = Data(DataState.SUCCESS, items)

        if (draft.isFull) {
            warningLiveData.value = Unit
        }
    }

    // Shows the draft header followed by a progress item while the draft is being updated
    private fun showDraftItems() {
        items.clear()

        // Copied to a local so the null check holds. With no cached draft, only the progress item
        // is shown.
        val state = draftState
        if (state != null) {
            items.add(
                BeamCatalogFilter(
                    filledItems = state.filledItems,
                    maxItems = state.maxItems,
                    endDate = state.endDate,
                    canEditPartially = state.canEditPartially,
                    canEditFully = state.canEditFully,
                    brand = state.brand
                )
            )

            if (state.canEditFully) {
                items.add(
                    ConfigureItem(state.canEditFully)
                )
            }
        }

        items.add(DataProgressItem)

        itemsData.value = Data(DataState.SUCCESS, items)
    }

    /**
     * Loads products for the brand and writes them into the draft with updateDraft, showing the
     * progress list while this runs.
     */
    fun requestRatings() {
        compositeDisposable.add(
            beamRepository.loadBrandProducts(selectedBrand)
                .flatMap {
                    beamRepository.updateDraft(selectedBrand, it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showDraftItems() }
                .subscribe(
                    {
                        // Success does not redraw the list here. It only reports BeamRatingEmpty
                        // when the updated draft for this brand has an empty product list; a
                        // missing brand entry gives null, so nothing is posted.
                        if (it.beam[selectedBrand.value]?.products?.isEmpty() == true) {
                            failureLiveData.value = BeamFailure.BeamRatingEmpty(selectedBrand)
                        }
                    },
                    {
                        // On error the last cached state is drawn again to replace the progress
                        // list; an error that is not a Failure posts null.
                        val state = draftState
                        if (state != null) {
                            showBeamProducts(state)
                        }

                        failureLiveData.value = it as? Failure
                    }
                )
        )
    }

    /**
     * Same flow as requestRatings, except the products come from getBrandProducts and an empty
     * result reports BeamRecommendsEmpty.
     */
    fun requestRecommendations() {
        compositeDisposable.add(
            beamRepository.getBrandProducts(selectedBrand)
                .flatMap {
                    beamRepository.updateDraft(selectedBrand, it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showDraftItems() }
                .subscribe(
                    {
                        if (it.beam[selectedBrand.value]?.products?.isEmpty() == true) {
                            failureLiveData.value = BeamFailure.BeamRecommendsEmpty
                        }
                    },
                    {
                        val state = draftState
                        if (state != null) {
                            showBeamProducts(state)
                        }

                        failureLiveData.value = it as? Failure
                    }
                )
        )
    }

    override fun shouldSyncBasket(): Boolean = true

    override fun shouldSyncBeamDraft(): Boolean = false

    override fun shouldSyncFavorites(): Boolean = true

    fun shouldShowBrandHeader(): Boolean {
        return true
    }

    fun shouldShowSortOption(): Boolean {
        return false
    }

    fun shouldShowFilterOption(): Boolean {
        return false
    }

    fun saveBeam() {
        // Returns without a request when no draft state has been received; otherwise it sends the
        // products of the last state received.
        val products = draftState?.beamProducts ?: return

        compositeDisposable.add(
            beamRepository.createBeam(selectedBrand, products)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { saveLiveData.value = Data(DataState.LOADING) }
                .subscribe(
                    {
                        saveLiveData.value = Data(DataState.SUCCESS)

                        // Only the primary button is hidden after a save; the list and the
                        // secondary button stay as they were.
                        primaryButtonState.value = ButtonState.GONE
                    },
                    { saveLiveData.value = Data(DataState.ERROR, error = it as? Failure) }
                )
        )
    }

    /**
     * requestDisposable is not part of compositeDisposable, so it is disposed here before the base
     * cleanup runs.
     */
    override fun onCleared() {
        requestDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Writes the given products into the draft. Success needs no handling here; only a failure
     * redraws the cached state and posts the error.
     */
    fun saveDraft(products: List<Product>) {
        compositeDisposable.add(
            beamRepository.updateDraft(selectedBrand, products)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showDraftItems() }
                .subscribe(
                    { },
                    {
                        val state = draftState
                        if (state != null) {
                            showBeamProducts(state)
                        }

                        failureLiveData.value = it as? Failure
                    }
                )
        )
    }
}
