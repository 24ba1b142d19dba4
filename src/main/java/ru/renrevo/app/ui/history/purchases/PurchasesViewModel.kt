/*
 * Builds the purchase history list from pages loaded through the purchases API, and runs
 * repeat-order and gift-card-resend requests. Pushing a PageState into pageState starts a load for
 * that page. The same state object is then updated in place: its page number advances, its items
 * list grows and its loading and last-page flags change. The accumulated items, or an error, go
 * into dataSubject, which is combined with expandedState and flattened into rows for
 * purchasesData. Nothing loads until resetPagination has given pageState a value; until then
 * loadNextPage does nothing.
 */
package ru.renrevo.app.ui.history.purchases

import app.adapter.DiffItem
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.GiftCardApi
import app.api.PurchasesApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import paging.PageState
import ru.renrevo.app.core.extension.isSameDay
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.toChequeMasterUIO
import ru.renrevo.app.domain.model.toChequeUIO
import ru.renrevo.app.domain.model.toTransactionUIO
import ru.renrevo.app.ui.history.purchases.adapters.DateItem
import ru.renrevo.app.ui.history.purchases.adapters.GiftCardItem
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderViewItem
import ru.renrevo.core.model.cheque.Transaction
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.history.ChequeMaster
import ru.renrevo.core.model.history.HistoryGiftCard
import ru.renrevo.core.model.purchase.HistoryItemContainer
import ru.renrevo.common.extensions.emptyString

class PurchasesViewModel @Inject constructor(
    private val application: Application,
    private val formattingService: DateFormatter,
    private val historyRepository: PurchasesApi,
    private val basketRepository: BasketApi,
    private val giftCardRepository: GiftCardApi,
    private val errorHandler: ErrorHandler
) : AutoDisposeViewModel(application) {

    var pendingRefresh: Boolean = false

    val purchasesData: MutableLiveData<Data<List<DiffItem>>> = MutableLiveData()
    val totalCount = MutableLiveData<Int>()
    /**
     * Holds one mutable PageState that is updated and re-emitted, so items from every loaded page
     * collect in its single list.
     */
    private val pageState: BehaviorSubject<PageState<ArrayList<HistoryItemContainer>>> =
        BehaviorSubject.create()
    private val dataSubject: BehaviorSubject<PurchasesData> = BehaviorSubject.create()

    /**
     * After each response this holds the response's page number plus one, which is the page the
     * next load will request.
     */
    val currentPage: Int? get() = pageState.value?.page

    val startDate = MutableLiveData<Date>()
    val endDate = MutableLiveData<Date>()
    /**
     * Starts as false. The flag only makes combineLatest emit again; its value is dropped when the
     * list is built, so a change rebuilds the same rows.
     */
    private val expandedState = BehaviorSubject.createDefault<Boolean>(false)

    /**
     * The setter keeps totalCount equal to the number of selected filters whenever the filters are
     * replaced.
     */
    var filters: PurchasesFilters = historyRepository.getPurchasesFilters()
        set(value) {
            field = value
            totalCount.value = value.countSelectedFilters()
        }
    var token: String = String.emptyString()

    /**
     * Receives a LOADING, SUCCESS or ERROR event for each repeatOrder call. It has no replay, so a
     * collector sees only events emitted after it subscribes.
     */
    private val repeatOrderEvents = MutableSharedFlow<Data<Boolean>>()
    val loadingState: SharedFlow<Data<Boolean>> = repeatOrderEvents.asSharedFlow()


    private data class PurchasesData(
        val purchaseItems: List<HistoryItemContainer> = emptyList(),
        val error: Failure? = null
    )


    init {
        totalCount.value = historyRepository.getPurchasesFilters().countSelectedFilters()
        // switchMap drops a load that is still running when a newer page state arrives. Each load
        // reads the filters current at that moment.
        compositeDisposable.add(pageState.switchMap { currentPage: PageState<ArrayList<HistoryItemContainer>> ->
            historyRepository.loadPurchases(filters, currentPage.page)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The loading state is published before the request, so the UI shows progress
                    // for every page.
                    purchasesData.setValue(Data(DataState.LOADING))
                }
                .map { response ->
                    startDate.value = response.dateFrom
                    endDate.value = response.dateTo
                    // Example: a response with currentPage 2 and totalPages 2 sets page to 3 and
                    // isLastPage to true. A response with totalCount 0 also counts as the last
                    // page.
                    currentPage.page = response.paging.currentPage + 1
                    currentPage.isLastPage =
                        response.paging.totalCount == 0 || response.paging.currentPage == response.paging.totalPages
                    currentPage.items.addAll(response.history)
                    // The whole list so far is emitted, not just the new page.
                    return@map PurchasesData(currentPage.items)
                }
                .onErrorReturn { PurchasesData(error = it as? Failure ?: UnknownFailure) }
                .doOnNext {
                    currentPage.isLoading = false // Loading is finished once the page has been processed
                }
        }.subscribe(dataSubject::onNext, dataSubject::onError))

        // combineLatest waits until both sources have a value. expandedState already has one, so
        // the first result from dataSubject is shown at once.
        compositeDisposable.add(
            Observable.combineLatest(dataSubject, expandedState, BiFunction { data: PurchasesData, expand: Boolean ->
                Pair(data, expand)
            })
                .subscribe { (data, _) ->
                    val chequesData = data.purchaseItems
                    val error = data.error
                    // An error wins over any items, and a failed page replaces the whole list with
                    // the error state.
                    if (error != null) {
                        purchasesData.value = Data(DataState.ERROR, error = error)
                        return@subscribe
                    }
                    if (chequesData.isEmpty()) {
                        purchasesData.value = Data(DataState.SUCCESS, emptyList())
                        return@subscribe
                    }
                    val diffData = ArrayList<DiffItem>()
                    // Holds the day of the last date header, so items on the same day as the
                    // previous header share it and a change of day adds a new header.
                    var currentDate: Date? = null
                    for (item in chequesData) {
                        // An item whose obj is neither a gift card, a cheque master nor a
                        // transaction adds no rows.
                        val giftCard: HistoryGiftCard? = item.obj as? HistoryGiftCard
                        if (giftCard != null) {
                            val giftCardDate = giftCard.date
                            // A gift card with no date gets no header and leaves currentDate
                            // unchanged.
                            if (giftCardDate != null && !giftCardDate.isSameDay(currentDate)) {
                                currentDate = giftCard.date
                                currentDate?.let {
                                    diffData.add(DateItem(formattingService.formatShortDate(it)))
                                }
                            }
                            diffData.add(GiftCardItem(giftCard))
                        }
                        val chequeMaster: ChequeMaster? = item.obj as? ChequeMaster
                        if (chequeMaster != null) {
                            if (!chequeMaster.date.isSameDay(currentDate)) {
                                currentDate = chequeMaster.date
                                currentDate?.let {
                                    diffData.add(DateItem(formattingService.formatShortDate(it)))
                                }
                            }
                            // Each cheque master becomes a summary row, then one row for each of
                            // its cheques, then a repeat-order row.
                            diffData.add(chequeMaster.toChequeMasterUIO())
                            for (cheque in chequeMaster.cheques) {
                                diffData.add(cheque.toChequeUIO())
                            }
                            diffData.add(
                                RepeatOrderViewItem(
                                    chequeMaster.canRepeatOrder,
                                    chequeMaster.offlineOrder
                                )
                            )
                        }
                        val transaction: Transaction? = item.obj as? Transaction
                        if (transaction != null) {
                            val transactionDate = transaction.date
                            // As with gift cards, a transaction with no date gets no header and
                            // leaves currentDate unchanged.
                            if (transactionDate != null && !transactionDate.isSameDay(
                                    currentDate
                                )
                            ) {
                                currentDate = transaction.date
                                currentDate?.let {
                                    diffData.add(DateItem(formattingService.formatShortDate(it)))
                                }
                            }
                            diffData.add(transaction.toTransactionUIO())
                        }
                    }
                    purchasesData.setValue(Data(DataState.SUCCESS, diffData))

                })
    }

    fun loadNextPage() {
        pageState.value?.apply {
            // The guard blocks a second request while one is in flight and any request after the
            // last page. Re-emitting the same object makes switchMap load its page.
            if (!isLoading && !isLastPage) {
                isLoading = true
                pageState.onNext(this)
            }
        }
    }

    internal fun setExpanded(expand: Boolean) {
        expandedState.onNext(expand)
    }

    internal fun repeatOrder() {
        // The callback does nothing. The failure is reported only through the ERROR event sent by
        // the exception handler.
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { error: Failure ->
                viewModelScope.launch { repeatOrderEvents.emit(Data(DataState.ERROR)) }
                errorCallback.handler(error)
            })
        {
            repeatOrderEvents.emit(Data(DataState.LOADING))
            basketRepository.repeatOrder(token, errorCallback)
            // SUCCESS is emitted only if repeatOrder returns without throwing.
            repeatOrderEvents.emit(Data(DataState.SUCCESS))
        }
    }

    internal fun resetPagination() {
        // A new, empty list discards the items collected so far. isLoading is true, so
        // loadNextPage is blocked until the first page has been processed, and this emission
        // itself starts that load.
        pageState.onNext(PageState(ArrayList(), isLoading = true))
    }

    /**
     * Becomes true once a resend completes. Nothing shown here sets it back to false.
     */
    val giftCardResent = MutableStateFlow<Boolean>(false)
    fun resendGiftCard(giftCardId: Int) {
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                errorCallback.handler(it)
            })
        {
            giftCardRepository.removeGiftCard(giftCardId, errorCallback)
            // The loop retries compareAndSet until it succeeds, which leaves the value true
            // whatever it was before.
            while (true) {
                val value = giftCardResent.value
                if (giftCardResent.compareAndSet(value, true)) break
            }
        }
    }

}
