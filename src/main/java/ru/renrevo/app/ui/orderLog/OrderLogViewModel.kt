/*
 * Holds the order history list for the screen, a flag for the order-list modal, and a flag taken
 * from the basket state. A ComposePager fetches pages of orders from OrdersApi, and its callbacks
 * write loading, errors and appended data into one PagingState flow. On creation the view model
 * reads the modal flag from SharedPreferences and loads page 1. Scrolling near the end loads the
 * next page, and reloadPage swaps in fresh data for one page.
 */
package ru.renrevo.app.ui.orderLog

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.OrdersApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.utils.compose.ComposePager
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.ordershort.OrderShort

class OrderLogViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler,
    private val basketRepository: BasketApi,
    private val sharedPreferences: SharedPreferences
) : DisposableViewModel() {

    private val mutableOrderState = MutableStateFlow(PagingState<OrderShort>())
    val orderState = mutableOrderState.asStateFlow()

    private val mutableShowModal = MutableStateFlow(true)
    val showModal = mutableShowModal.asStateFlow()

    private val mutableLoadingMore = MutableStateFlow(false)
    val loadingMore = mutableLoadingMore.asStateFlow()

    /**
     * Pages start at 1. onGetNextKey returns the key for the next page.
     */
    private val pager = ComposePager(
        initialKey = 1,
        onLoadUpdated = { loading -> mutableOrderState.getAndUpdate { it.copy(loading = loading) } },
        onRequest = {
            val page = orderRepository.loadOrders(it, ErrorCallback {})
            page.orders to page.paging
        },
        onGetNextKey = { page ->
            page.currentPage + 1
        },
        onErrorCallback = { error ->
            mutableOrderState.getAndUpdate { it.copy(loading = false, error = error) }
        },
        onSuccess = { data, page, totalCount, totalPages ->
            mutableOrderState.getAndUpdate {
                // Appends the newly fetched page to the orders already shown, so the list grows
                // page by page.
                it.copy(data = orderState.value.data + data, page = page, totalCount = totalCount)
            }
        },
        onLocalLoadUpdated = { localUpdate ->
            mutableOrderState.getAndUpdate { it.copy(localUpdate = localUpdate) }
        },
        onReRequestPage = { newData, numberPage ->
            // Собираем из этих подсписков весь список
            val updateData = mutableListOf<OrderShort>()
            updateData.addAll(orderState.value.data.subList(0, (numberPage - 1) * 10))
            updateData.addAll(newData)
            if (updateData.size < orderState.value.data.size) {
                // Items after the replaced page are kept. With 35 items and page 3 reloaded with
                // 10 items, indices 0–19 are kept, the new 10 follow, and old items 30–34 are
                // appended.
                updateData.addAll(orderState.value.data.subList(updateData.size, orderState.value.data.size))
            }

            mutableOrderState.getAndUpdate { it.copy(data = updateData, page = orderState.value.page) }
        }
    )

    init {
        // Нужно ли показать модальное окно в списке заказов?
        mutableShowModal.getAndUpdate { sharedPreferences.getBoolean(IS_SHOW_MODAL, true) }
        loadOrderList()
    }

    fun onScrolledToIndex(index: Int) {
        // Loads more once the user is within two items of the end, no request is running, and not
        // all orders are loaded. With 20 items, index 18 triggers it.
        if (index >= orderState.value.data.size - 2 &&
            !orderState.value.loading && orderState.value.data.size != orderState.value.totalCount
        ) loadMore()
    }

    fun loadMore() {
        // Any failure in the coroutine is routed to the pager through handleFailure.
        viewModelScope.launch(errorHandler.exceptionHandler { pager.handleFailure(it) }) {
            pager.loadNextData()
        }
    }

    // region: OrderList
    fun loadOrderList() {
        viewModelScope.launch(errorHandler.exceptionHandler { pager.handleFailure(it) }) {
            // The flag is true only while the basket state holds a non-null masterId.
            mutableLoadingMore.getAndUpdate {
                basketRepository.basketStateFlow().value?.masterId != null
            }

            // The state is cleared before the key resets, so onSuccess appends page 1 to an empty
            // list rather than to stale data.
            mutableOrderState.value = PagingState()
            pager.resetToInitialKey()
            pager.loadNextData()
        }
    }

    fun reloadPage(numberPage: Int) {
        viewModelScope.launch(errorHandler.exceptionHandler { pager.handleFailure(it) }) {
            pager.reRequestSubList(numberPage)
        }
    }

    // endregion

    fun dismissModal() {
        mutableShowModal.getAndUpdate { false }
        // Persisting false keeps init from showing the modal again on later launches.
        sharedPreferences.putValue(IS_SHOW_MODAL, false)
    }

    companion object {
        private const val IS_SHOW_MODAL = "IS_SHOW_MODAL_IN_ORDER_LIST"
    }
}
