/*
 * Runs the barcode lookup on the io scheduler and delivers its outcome on the main thread into
 * state. The scan screen collects that state, which starts as IdleState. Each call adds its
 * subscription to compositeDisposable.
 */
package ru.renrevo.app.ui.catalog.search

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.api.CatalogApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.ScanBarcodeFailure
import ru.renrevo.common.ui.IdleState
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure

/**
 * Looks up a scanned barcode in the catalog: Loading while the request runs, then the found
 * product's id, or NotFoundFailure when the catalog knows no product for the barcode.
 */
class ScanBarcodeViewModel @Inject constructor(
    private val repository: CatalogApi
) : DisposableViewModel() {

    /**
     * A UiState only this screen knows; it carries the id of the matched product.
     */
    class ProductFoundState(val productId: String) : UiState()

    val state: MutableStateFlow<UiState?> = MutableStateFlow(IdleState)

    fun searchBarcode(barcode: String) {
        val search = repository.searchBarcode(barcode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is set when the request is subscribed, before any result arrives.
                state.value = UiState.LoadingState
            }.subscribe({ response ->
                val product = response.product
                // A response without a product counts as not found and is not treated as a request
                // error; request errors that are not a Failure become UnknownFailure.
                state.value = if (product == null) {
                    UiState.ErrorState(ScanBarcodeFailure.NotFoundFailure)
                } else {
                    ProductFoundState(product.id)
                }
            }, { t ->
                state.value = UiState.ErrorState(t as? Failure ?: UnknownFailure)
            })
        /**
         * Nothing cancels an earlier lookup, so if searchBarcode runs twice, the lookup that
         * finishes last sets the state.
         */
        compositeDisposable.add(search)
    }
}
