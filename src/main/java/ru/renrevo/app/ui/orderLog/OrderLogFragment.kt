/*
 * Shows the user's order history in a Compose view and wires each list action to navigation,
 * bottom sheets, analytics and the order-log view model. onViewCreated registers fragment-result
 * listeners on the activity's fragment manager for repeat-order, feedback, merge and refresh
 * results, then sets Compose content that collects the view model's order state, modal flag and
 * loading flag. onDestroy clears listeners by the same request keys, so the keys in both methods
 * must stay in step. Adding to an order either opens a merge sheet when the basket already has
 * items, or sets up the basket for that order in a coroutine; on failure it opens basket setup,
 * and on an API failure with code 440 it first pre-fills the activity-scoped delivery-method view
 * model from the order.
 */
package ru.renrevo.app.ui.orderLog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.api.AppCache
import app.api.BasketApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import navigation.ActiveOrdersNavigator
import navigation.RepeatOrderNavigator
import app.ui.binding.ComposeSheetBinding
import io.appmetrica.analytics.AppMetrica
import com.yandex.mapkit.geometry.Point
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.more.feedback.FeedbackFragment
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.order.modals.mergebasketordersuccess.MergeBasketToOrderSuccessfullBottomSheet
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketBottomSheet
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.extensions.snackBar
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.ordershort.OrderShort
import ru.renrevo.orders.feedback.FeedbackResultListeners
import ru.renrevo.orders.repeatOrder.RepeatOrderResult

class OrderLogFragment : BindingFragment<ComposeSheetBinding>() {

    companion object {
        /**
         * Takes no arguments, so the fragment gets no state through its arguments bundle.
         */
        fun create() = OrderLogFragment()
    }

    @Inject
    lateinit var helperRepository: AppCache

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var basketRepository: BasketApi

    @Inject
    lateinit var dataService: DateFormatter

    @Inject
    lateinit var showFeedbackOrder: ActiveOrdersNavigator

    @Inject
    lateinit var showRepeatOrder: RepeatOrderNavigator

    /**
     * Both helpers are kept only so onDestroy can clear their listeners; they stay null until
     * onViewCreated runs, which is why onDestroy uses safe calls.
     */
    private var feedbackHelper: FeedbackResultListeners? = null
    private var repeatOrderHelper: RepeatOrderResult? = null

    /**
     * Created lazily with the fragment as owner, so this view model is scoped to this fragment,
     * unlike the SelectMethodViewModel in addToOrder, which is scoped to the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OrderLogViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ComposeSheetBinding.inflate(inflater, container, false)
        // Stored so onViewCreated can reach composeView; binding is nullable there, so setContent
        // is skipped if it is null.
        binding = inflated
        return inflated.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Listeners live on the activity's fragment manager, not this fragment's, so they are
        // removed here explicitly; requireActivity throws if the fragment has no host at this
        // point.
        feedbackHelper?.clearResultListeners(requireActivity().supportFragmentManager)
        repeatOrderHelper?.clearResultListener(requireActivity().supportFragmentManager)

        // These three keys must match the ones registered in onViewCreated, or a stale listener
        // could stay attached to the activity.
        requireActivity().supportFragmentManager.clearFragmentResultListener(
            "SET_NEW_ORDER_MERGE_ORDER_CURRENT_BASKET"
        )
        requireActivity().supportFragmentManager.clearFragmentResultListener("MERGE_BASKET_TO_ORDER_SUCCESSFUL")
        requireActivity().supportFragmentManager.clearFragmentResultListener("UPDATE_ORDER_LOG_FRAGMENT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a repeat-order result, switches to the basket tab and shows a snackbar with the
        // confirm title, which is empty text if the strings have not loaded yet.
        repeatOrderHelper = RepeatOrderResult().also { helper ->
            helper.setResultListener(requireActivity().supportFragmentManager, viewLifecycleOwner) {
                fragmentNavigation.switchTab(MenuItem.BASKET)
                snackBar(
                    {},
                    helperRepository.observeStrings().value?.orderTexts?.orderRepeatConfirm?.title.orEmpty()
                )
            }
        }

        // Registers three callbacks: open the feedback sheet with the null flags treated as false,
        // push the feedback screen, and reload the one page holding a changed order.
        feedbackHelper = FeedbackResultListeners().also { helper ->
            helper.setResultListeners(
                requireActivity().supportFragmentManager,
                viewLifecycleOwner,
                { orderId, orderNumber, widgetKey, orderMetaList, orderDestination, services,
                    orderRatingList, cancelButton, shippingDelayed ->
                    fragmentNavigation.showBottomSheet(
                        showFeedbackOrder.createFeedbackSheet(
                            orderId,
                            orderNumber,
                            widgetKey,
                            orderMetaList,
                            orderDestination,
                            services,
                            orderRatingList,
                            shippingDelayed ?: false,
                            cancelButton ?: false
                        )
                    )
                },
                {
                    fragmentNavigation.pushFragment(FeedbackFragment.newInstance())
                },
                { shortNumber, isDelete ->
                    // Reload the page (10 orders each) that holds the changed order
                    val index = viewModel.orderState.value.data.indexOfFirst { it.id == shortNumber }
                    // Worked numbers: index 3 gives 3 / 10 + 1 = 1, and index 12 gives 12 /
                    // 10 + 1 = 2. An order not in the list gives index -1, so page 1 is reloaded.
                    val page = index / 10 + 1
                    // Only the affected page is reloaded here, whereas reloadOrders reloads the
                    // whole list through loadOrderList.
                    viewModel.reloadPage(page)
                }
            )
        }

        // Each of these three request keys routes its result to one private handler below;
        // registering with viewLifecycleOwner ties delivery to the view's lifecycle.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "SET_NEW_ORDER_MERGE_ORDER_CURRENT_BASKET",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onMergeBasketSuccess(requestKey = requestKey, bundle = bundle)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "MERGE_BASKET_TO_ORDER_SUCCESSFUL",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onBasketMerged(requestKey = requestKey, bundle = bundle)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "UPDATE_ORDER_LOG_FRAGMENT",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onOrdersUpdated(requestKey = requestKey, bundle = bundle)
        }

        // Both texts are read once from the current cache value and captured by the Compose
        // content, so strings that arrive later are not shown until the view is created again.
        val pageMyOrdersText = helperRepository.observeStrings().value?.dozakazStrings?.pageMyOrders
        val textErrorPay = helperRepository.observeStrings().value?.orderTexts?.wrongPaymentResult

        // collectAsState turns each view model flow into Compose state, so the list recomposes
        // whenever the order state, modal flag or loading flag changes.
        binding?.composeView?.setContent {
            val listOrderShorts = viewModel.orderState.collectAsState()
            val isVisibleYouCanMakeOrder = viewModel.showModal.collectAsState()
            val isBasketHaveMasterId = viewModel.loadingMore.collectAsState()
            RenreVoTheme {
                OrdersListRender(
                    listOrderShorts = listOrderShorts.value,
                    isVisibleYouCanMakeOrder = isVisibleYouCanMakeOrder.value,
                    isBasketHaveMasterId = isBasketHaveMasterId.value,
                    text = pageMyOrdersText,
                    textErrorPay = textErrorPay,
                    onClickCloseModalYouCanMakeAdditionalOrder = {
                        viewModel.dismissModal()
                    },
                    onClickAddToOrder = {
                        addToOrder(it)
                        reportMoreClick()
                    },
                    openOrderDetails = {
                        fragmentNavigation.pushFragment(OrderDetailsFragment.newInstance(it))
                    },
                    openRateOrder = { id, number, date, list ->
                        fragmentNavigation.showBottomSheet(
                            showFeedbackOrder.createFeedbackSheet(
                                id, number, date, list?.let { ArrayList(it) }
                            )
                        )
                    },
                    onBackPressed = {
                        requireActivity().onBackPressed()
                    },
                    refreshList = {
                        reloadOrders()
                    },
                    checkIndexLoadMore = { page ->
                        viewModel.onScrolledToIndex(page)
                    },
                    repeatOrderClick = { orderId ->
                        fragmentNavigation.showBottomSheet(
                            showRepeatOrder.createRepeatOrder(
                                orderId
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * A null basket state or null item list counts as empty, so it takes the basket-setup branch
     * rather than the merge sheet.
     */
    private fun addToOrder(order: OrderShort) {
        if (basketRepository.basketStateFlow().value?.basketItems?.isNotEmpty() == true) {
            fragmentNavigation.showBottomSheet(MergeOrderWithCurrentBasketBottomSheet.newInstance(order))
        } else {
            // No-op callback, passed both to basketSetupByCoroutines and invoked from the
            // exception handler, so nothing extra happens on error besides the handler body.
            val onError = ErrorCallback { }
            lifecycleScope.launch(
                errorHandler.exceptionHandler { failure ->
                    onError.handler(failure)
                    // Scoped to the activity, so the values set below outlive this fragment and
                    // are shared with any other activity-scoped user of SelectMethodViewModel.
                    val viewModel = ViewModelProvider(
                        requireActivity(),
                        viewModelFactory
                    )[SelectMethodViewModel::class.java]
                    if (failure is ApiFailure) {
                        // Only an API failure with code 440 pre-fills delivery data; every other
                        // failure skips straight to pushing the setup sheet with whatever state
                        // the view model already has.
                        if (failure.code == 440) {
                            // Missing address fields fall back to defaults: an order with no
                            // destination address gives addrId 0, a point at 0.0, 0.0, an empty
                            // display address and shop id 0.
                            viewModel.selectedParameters.value.selectedParametersDelivery =
                                SelectedParameters.SelectedParametersDelivery(
                                    addrId = order.destinationUserAddress?.addrId ?: 0,
                                    coord = Point(
                                        order.destinationUserAddress?.lat ?: 0.0,
                                        order.destinationUserAddress?.lon ?: 0.0
                                    ),
                                    addressDisplay = order.destinationUserAddress?.fullAddress.orEmpty(),
                                    selectedDate = order.orderDate,
                                    selectedShopId = order.destinationUserAddress?.deliveryShopNum ?: 0,
                                    addressShop = order.ttFullAddress
                                )
                            // The display date is set only when the order has a date, formatted
                            // relative to the server time the view model currently holds.
                            order.orderDate?.let {
                                viewModel.selectedParameters.value.selectedParametersDelivery?.displayDate =
                                    it.formatRelativeDate(true, viewModel.serverTime.value)
                            }
                            // Links the basket being set up to this order by its id.
                            viewModel.selectedParameters.value.masterId = order.id

                            // Replaces the pickup list with only the order's shop, marked as
                            // default; if the order has no shop the previous list is left
                            // unchanged.
                            order.shop?.let { shop ->
                                viewModel.pickupShops.value =
                                    ShopsState(listOf(shop.copy(isDefault = true)))
                            }

                            viewModel.setBasketSetupState(
                                BasketSetupBottomSheetStates.ShowBasketSetup(
                                    true,
                                    MethodPageContainer(
                                        isEditPickUp = false,
                                        isEditAddrId = false,
                                        isEditShopId = false
                                    )
                                )
                            )
                        }
                    }

                    // Runs for every failure caught by the handler, not only code 440, so basket
                    // setup always opens after a failed setup call.
                    fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
                }
            ) {
                // If basketSetupByCoroutines throws, the refresh and tab switch below are skipped and the
                // handler above runs instead.
                basketRepository.basketSetupByCoroutines(
                    masterId = order.id,
                    callback = onError,
                    pointTypeBasket = PointTypeBasket.Catalog
                )
                // Reached only when the setup call returns normally, so the refresh and the
                // catalog tab switch happen only on success.
                fragmentNavigation.refresh()
                fragmentNavigation.switchTab(MenuItem.CATALOG)
            }
        }
    }

    /**
     * Both parameters are unused; the result under this key only triggers the success sheet.
     */
    private fun onMergeBasketSuccess(requestKey: String, bundle: Bundle) {
        fragmentNavigation.showBottomSheet(
            MergeBasketToOrderSuccessfullBottomSheet.newInstance()
        )
    }

    /**
     * Refreshes navigation before switching to the basket tab, and ignores the result's contents.
     */
    private fun onBasketMerged(requestKey: String, bundle: Bundle) {
        fragmentNavigation.refresh()
        fragmentNavigation.switchTab(MenuItem.BASKET)
    }

    /**
     * A result under the update key triggers a full reload of the order list.
     */
    private fun onOrdersUpdated(requestKey: String, bundle: Bundle) {
        reloadOrders()
    }

    /**
     * Logs the same order-more click event to two analytics services: the tracker gets a bundle
     * mapping the select-buttons parameter to the click-my-order-more value, and AppMetrica gets
     * parameters built from the same click value.
     */
    private fun reportMoreClick() {
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.OrderMoreClick.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.SelectButtons.displayName,
                    AnalyticParameters.ClickMyOrderMore.displayName
                )
            }
        )

        //APPMETRICA
        AppMetrica.reportEvent(
            AnalyticEvent.OrderMoreClick.toString(),
            AnalyticEvent.OrderMoreClick.buildParams(
                listOf(AnalyticParameters.ClickMyOrderMore)
            )
        )
    }

    /**
     * Reloads the whole list, used by pull-to-refresh and by the update result, unlike the
     * single-page reload in the feedback callback.
     */
    private fun reloadOrders() {
        viewModel.loadOrderList()
    }
}
