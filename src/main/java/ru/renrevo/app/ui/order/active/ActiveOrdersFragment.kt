package ru.renrevo.app.ui.order.active

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import javax.inject.Inject
import app.navigation.PromotionDialogHelper
import actions.ShowPromotionsBottomSheetAction
import navigation.ActiveOrdersNavigator
import ru.renrevo.app.core.extension.getRootParentFragment
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.main.rateApp.RateAppBottomSheet
import ru.renrevo.app.ui.main.rateApp.RateAppCloseListener
import ru.renrevo.app.ui.more.feedback.FeedbackFragment
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.orderLog.OrderLogFragment
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.utils.compose.toImageUrl
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.orders.feedback.FeedBackOrderBottomSheet
import ru.renrevo.orders.feedback.FeedbackResultListeners

/**
 * Shows the active orders list and, after the list loads, at most one follow-up sheet: rate the
 * app, a promotion, or the rating of a finished order.
 */
class ActiveOrdersFragment : BindingFragment<CatalogGridAllRecommendationBinding>() {

    companion object

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    @Inject
    lateinit var showFeedbackOrderRateBottomSheetAction: ActiveOrdersNavigator

    private val activeOrdersViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ActiveOrdersViewModel::class.java]
    }

    private var orderRateSheetController: PromotionDialogHelper? = null

    private var feedbackSheetController: FeedbackResultListeners? = null

    private var rateAppController: RateAppCloseListener? = null

    private fun openOrderDetails(id: String) {
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ElementClick.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.Type.displayName,
                    AnalyticParameters.ActiveOrder.displayName
                )
            }
        )
        fragmentNavigation.pushFragment(OrderDetailsFragment.newInstance(id))
    }

    fun refreshOrders() {
        activeOrdersViewModel.requestActiveOrders()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CatalogGridAllRecommendationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * The listeners were registered on the activity's fragment manager, so they outlive this
     * fragment unless they are cleared here; onDestroy runs before detach, so requireActivity()
     * still resolves.
     */
    override fun onDestroy() {
        super.onDestroy()

        feedbackSheetController?.clearResultListeners(requireActivity().supportFragmentManager)
        orderRateSheetController?.clearCloseListener(requireActivity().supportFragmentManager)
        rateAppController?.clearCloseListener(requireActivity().supportFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs when the rate-app sheet closes. A promotion takes priority; only without one is the
        // first order waiting for a rating offered. Does nothing unless the orders have loaded.
        rateAppController = RateAppCloseListener().apply {
            setCloseListener(requireActivity().supportFragmentManager, viewLifecycleOwner) {
                val state = activeOrdersViewModel.state.value as? OrdersLoadedState ?: return@setCloseListener
                if (state.data.promoDialogTemplate != null) {
                    state.data.promoDialogTemplate?.let {
                        fragmentNavigation.showPromotionsBottomSheet(
                            showPromotionsBottomSheetAction,
                            it,
                            activeOrdersViewModel.getCurrentTime()
                        )
                    }
                } else {
                    // A null list and an empty list both mean nothing is offered.
                    val ordersForRate = state.ordersForRate ?: return@setCloseListener
                    if (ordersForRate.isNotEmpty()) {
                        val ratingOrder = ordersForRate.first()
                        fragmentNavigation.showBottomSheet(
                            showFeedbackOrderRateBottomSheetAction.createFeedbackSheet(
                                orderId = ratingOrder.id.toString(),
                                orderNumber = ratingOrder.number,
                                orderDate = ratingOrder.orderDate,
                                productImages = arrayListOf<String>().apply {
                                    // A null image list gives an empty list rather than skipping
                                    // the sheet.
                                    ratingOrder.imagesResized?.forEach { add(it.toImageUrl()) }
                                },
                                showFeedbackBlock = true,
                                haveAnotherOrders = ordersForRate.size > 1
                            )
                        )
                    }
                }

            }
        }

        // Wires the results of the feedback sheets. Both the finish and the positive-review paths
        // turn off the feedback prompt on the main screen.
        feedbackSheetController = FeedbackResultListeners().apply {
            setResultListeners(
                fm = requireActivity().supportFragmentManager,
                viewLifecycleOwner = viewLifecycleOwner,
                openRateOrder = {
                        orderId, orderNumber, orderDate, productImages, ratingReasons, rateItemMinIndex, rateOrder, sendReasonsByLastPosition, openNextOrder ->
                    fragmentNavigation.showBottomSheet(
                        showFeedbackOrderRateBottomSheetAction.createFeedbackSheet(
                            orderId = orderId,
                            orderNumber = orderNumber,
                            orderDate = orderDate,
                            productImages = productImages,
                            ratingReasons = ratingReasons,
                            rateItemMinIndex = rateItemMinIndex,
                            rateOrder = rateOrder,
                            showFeedbackBlock = openNextOrder ?: false,
                            haveAnotherOrders = sendReasonsByLastPosition ?: false,
                        )
                    )
                },
                openFeedback = {
                    fragmentNavigation.pushFragment(FeedbackFragment.newInstance())
                },
                rateOrderSuccess = { orderId, productPositiveCount ->
                    activeOrdersViewModel.disableFeedbackOnMain()
                    if (productPositiveCount == true) {
                        // Opens the order log only for an explicit true; null or false just closes
                        // the flow.
                        fragmentNavigation.pushFragment(OrderLogFragment.create())
                    }

                },
                closeFeedbackRateOrderBottomSheet = {
                    activeOrdersViewModel.disableFeedbackOnMain()
                }
            )
        }

        // Runs when the promotion sheet closes, so the rating sheet follows the promotion instead
        // of competing with it.
        orderRateSheetController = PromotionDialogHelper().apply {
            showCloseListener(requireActivity().supportFragmentManager, viewLifecycleOwner) {
                val state = activeOrdersViewModel.state.value as? OrdersLoadedState ?: return@showCloseListener
                val ordersForRate = state.ordersForRate ?: return@showCloseListener
                if (ordersForRate.isNotEmpty()) {
                    val ratingOrder = ordersForRate.first()
                    fragmentNavigation.showBottomSheet(
                        showFeedbackOrderRateBottomSheetAction.createFeedbackSheet(
                            orderId = ratingOrder.id.toString(),
                            orderNumber = ratingOrder.number,
                            orderDate = ratingOrder.orderDate,
                            productImages = arrayListOf<String>().apply {
                                ratingOrder.imagesResized?.forEach { add(it.toImageUrl()) }
                            },
                            showFeedbackBlock = true,
                            haveAnotherOrders = ordersForRate.size > 1
                        )
                    )
                }
            }
        }

        binding?.composeView?.apply {
            // The composition, and with it the state collection below, ends with the view, not the
            // fragment, so no sheet is shown for a destroyed view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                val activeOrderStates by activeOrdersViewModel.state.collectAsState()

                // Keyed on Unit, so the collection starts once per composition and is not
                // restarted by recomposition.
                LaunchedEffect(Unit) {
                    activeOrdersViewModel.state.collect { state ->
                        if (state is OrdersLoadedState) {
                            // While the SBP payment sheet is open, the emission is dropped
                            // entirely. Because this is a StateFlow, an unchanged state is not
                            // delivered again, so nothing is shown until the state changes.
                            if (parentFragmentManager
                                    .findFragmentByTag(SbpBottomSheet::class.java.name) != null
                            )
                                return@collect
                            // Sheets are shown only while this screen's root fragment is the visible one
                            val isPlaceOrderOnTop =
                                fragmentNavigation.getCurrentFragment()?.javaClass?.name == this@ActiveOrdersFragment.getRootParentFragment()?.javaClass?.name

                            // Priority order: rate app, then promotion, then order rating. The tag
                            // checks keep a repeated emission from stacking a second copy of a
                            // sheet that is already open.
                            if (state.showRateApp &&
                                isPlaceOrderOnTop &&
                                parentFragmentManager
                                    .findFragmentByTag(RateAppBottomSheet::class.java.name) == null
                            ) {
                                fragmentNavigation.showBottomSheet(
                                    RateAppBottomSheet.createInstance()
                                )
                            } else if (state.data.promoDialogTemplate != null && isPlaceOrderOnTop &&
                                childFragmentManager.findFragmentByTag("PromoDialog") == null) {
                                state.data.promoDialogTemplate?.let {
                                    fragmentNavigation.showPromotionsBottomSheet(
                                        showPromotionsBottomSheetAction,
                                        it,
                                        activeOrdersViewModel.getCurrentTime()
                                    )
                                }
                            } else {
                                // No queued orders ends handling for this emission.
                                val ordersForRate = state.ordersForRate
                                if (ordersForRate.isNullOrEmpty()) {
                                    return@collect
                                } else if (isPlaceOrderOnTop &&
                                    parentFragmentManager
                                        .findFragmentByTag(FeedBackOrderBottomSheet::class.java.name) == null
                                ) {
                                    // Orders are rated one at a time, starting with the first in
                                    // the list.
                                    val ratingOrder = ordersForRate.first()
                                    fragmentNavigation.showBottomSheet(
                                        showFeedbackOrderRateBottomSheetAction.createFeedbackSheet(
                                            orderId = ratingOrder.id.toString(),
                                            orderNumber = ratingOrder.number,
                                            orderDate = ratingOrder.orderDate,
                                            productImages = arrayListOf<String>().apply {
                                                ratingOrder.imagesResized?.forEach { add(it.toImageUrl()) }
                                            },
                                            showFeedbackBlock = true,
                                            haveAnotherOrders = ordersForRate.size > 1
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                RenreVoTheme {
                    ActiveOrderListRender(
                        activeOrderListStates = activeOrderStates,
                        onClickOpenOrderDetails = {
                            openOrderDetails(it)
                        },
                        refresh = {
                            refreshOrders()
                        },
                        listCountLine = linkedMapOf(),
                        onClickAllOrders = {
                            fragmentNavigation.pushFragment(OrderLogFragment.create())
                        },
                    )
                }
            }
        }
    }
}
