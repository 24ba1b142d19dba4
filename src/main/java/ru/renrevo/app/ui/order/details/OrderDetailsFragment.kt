/*
 * Shows one order's details in a Compose view and keeps them current by asking
 * OrderDetailsViewModel to reload the order. The reload runs on start, when the fragment is shown
 * again, after any activity result and after many fragment results posted by bottom sheets. The
 * order id and a rate flag come from the arguments that newInstance writes; the id is read lazily
 * and passed to every request. Result listeners are registered on the activity's fragment manager,
 * bound to the view lifecycle in onViewCreated, and their stored results are cleared in onDestroy.
 * A deep-link subscription made in onCreate opens the payment screen for this order, and
 * activity-scoped view models carry time slots, confirmations and delivery parameters between this
 * screen and shared sheets.
 */
package ru.renrevo.app.ui.order.details

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsTracker.EcommerceTracker
import app.api.DeepLinkSubjects
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import navigation.ActiveOrdersNavigator
import app.order.delivery.OrderScreenEvent
import app.res.R
import app.ui.binding.ComposeSheetBinding
import com.yandex.mapkit.geometry.Point
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import order.OrderDetailsAction
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.time.TimeSlotViewModel
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.more.feedback.FeedbackFragment
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.easyrefundrequestmodal.EasyRefundRequestBottomSheet
import ru.renrevo.app.ui.order.modals.mergebasketordersuccess.MergeBasketToOrderSuccessfullBottomSheet
import ru.renrevo.app.ui.order.modals.orderPayStatus.OrderPayStatusBottomSheet
import ru.renrevo.app.ui.order.modals.rejectorderwithsuborders.RejectOrderWithSubOrdersBottomSheet
import ru.renrevo.app.ui.payment.details.PaymentDetailsFragment
import ru.renrevo.app.ui.payment.checkPay.CheckPaymentWorkServicesBottomSheet
import ru.renrevo.app.ui.payment.dontworkservice.PaymentActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.compose.EditTextBottomSheet
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.order.OrderPayStatus
import ru.renrevo.orders.feedback.FeedbackResultListeners
import javax.inject.Inject

class OrderDetailsFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * Builds the feedback sheet that the first callback given to FeedbackResultListeners shows.
     */
    @Inject
    lateinit var feedbackOrder: ActiveOrdersNavigator

    /**
     * Stream of deep-link events subscribed in onCreate; this fragment also pushes a READ event
     * back into it.
     */
    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Kept so onDestroy can clear the listeners it registered. It stays null until onViewCreated
     * runs, so the safe call skips clearing when no view was ever created.
     */
    private var feedbackHelper: FeedbackResultListeners? = null

    /**
     * Holds the deep-link subscription from onCreate and is disposed in onDestroy, so that
     * subscription spans the whole fragment, not just its view.
     */
    private val deepLinkDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Scoped to this fragment and created through the factory on first access; every reload,
     * action and Compose state below goes through this one instance.
     */
    internal val viewModel: OrderDetailsViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[OrderDetailsViewModel::class.java]
    }

    /**
     * A missing bundle or key gives the empty string, which is then sent to every requestOrder
     * call and compared with deep-link ids.
     */
    internal val order: String by lazy {
        arguments?.getString("EXTRA_ORDER") ?: String.emptyString()
    }

    /**
     * False when there are no arguments; when true, onViewCreated collects the order summary while
     * the view is resumed.
     */
    private val openRate: Boolean by lazy {
        arguments?.getBoolean("EXTRA_RATE") ?: false
    }

    /**
     * Any activity result reloads the order, whatever the request or result code, including the
     * return from the PaymentActivity started in onCreate. A payment page closed by the user (991,
     * which RootActivity forwards here) leaves the link payment unknown, so the sheet checks it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.requestOrder(order)
        if (resultCode == 991) fragmentNavigation.showBottomSheet(CheckPaymentWorkServicesBottomSheet.newInstance(null, order))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Work is subscribed on the IO scheduler but observed on the main thread, so starting
        // PaymentActivity and reading the view-model state happen on the main thread.
        deepLinkDisposables.add(
            deepLink.stringLinkSuccess().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Only LOADING events for this very order are acted on. For example,
                    // Pair(LOADING, "123") starts payment only when order is "123"; links for
                    // other orders and events in any other state are ignored.
                    if (it.first == OpenDeepLink.LOADING && order == it.second) {
                        // The delivery flag is read from the current state at the moment of the
                        // event. It is false when the state is not Success or when any step of the
                        // chain is null.
                        PaymentActivity.start(
                            this,
                            911,
                            String.emptyString(),
                            it.second,
                            5_000L,
                            isDelivery = (viewModel.orderDetailsState.value as? OrderDetailsState.Success)
                                ?.order?.basket?.deliveryInfo?.isDelivery ?: false,
                            skipStart = true
                        )
                        // Re-emitting the same id as READ marks the link as handled. Because the
                        // filter above requires LOADING, this subscriber sees the READ pair but
                        // does not start a second payment screen.
                        deepLink.stringLinkSuccess().onNext(Pair(OpenDeepLink.READ, it.second))
                    }
                }, {
                    // Errors are only logged. An Rx error also ends the subscription, so no later
                    // links reach this fragment.
                    Log.e("OrderDetailsFragment", it.message, it)
                })
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment manager attaches the returned root.
        // It is stored in binding so that onViewCreated can set the Compose content.
        val binding = ComposeSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the deep-link subscription. A disposed CompositeDisposable also disposes anything
        // added to it later, and onCreate adds only once per instance.
        deepLinkDisposables.dispose()
        // Listeners bound to viewLifecycleOwner are removed with the view, but a pending result
        // stays in the activity's fragment manager. Clearing each key keeps a result left for this
        // screen from reaching the next instance that registers that key.
        feedbackHelper?.clearResultListeners(requireActivity().supportFragmentManager)
        requireActivity().supportFragmentManager.clearFragmentResult("EXTRA_RESULT_SAVE_TEXT")
        requireActivity().supportFragmentManager.clearFragmentResult("CLOSE_CONTACT_ME_BOTTOM_SHEET")
        requireActivity().supportFragmentManager.clearFragmentResult(
            "ORDER_PAY_STATUS_BOTTOM_SHEET_REQUEST"
        )
        requireActivity().supportFragmentManager.clearFragmentResult(
            "ORDER_PAY_STATUS_BOTTOM_SHEET_START"
        )
        requireActivity().supportFragmentManager.clearFragmentResult("CHANGE_ORDER_TYPE")
        requireActivity().supportFragmentManager.clearFragmentResult("CHECK_WORK_NEED_UPDATE")
        requireActivity().supportFragmentManager.clearFragmentResult(
            "SET_NEW_ORDER_MERGE_ORDER_CURRENT_BASKET"
        )
        requireActivity().supportFragmentManager.clearFragmentResult(
            "MERGE_BASKET_TO_ORDER_SUCCESSFUL"
        )
        requireActivity().supportFragmentManager.clearFragmentResult("CANCEL_REJECT_ORDER_WITH_SUBORDERS")
        requireActivity().supportFragmentManager.clearFragmentResult("EDIT_COMMENT_EDIT_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResult("DELETE_COMMENT_EDIT_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResult("REQUEST_RECEIVE_ORDER_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResult("REQUEST_EASY_REFUND_SUCCESS")
        requireActivity().supportFragmentManager.clearFragmentResult("REQUEST_EASY_REFUND_CLICK_OK")
    }

    /**
     * A fragment toggled with hide/show is not restarted, so becoming visible again reloads the
     * order. Hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) viewModel.requestOrder(order)
    }

    override fun onStart() {
        super.onStart()
        // Reloads every time the fragment reaches STARTED, for example after returning from the
        // background.
        viewModel.requestOrder(order)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener on the activity's manager hears results from sheets shown through
        // fragmentNavigation. Binding it to viewLifecycleOwner delivers results only while the
        // view is at least STARTED and drops the listener when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("EXTRA_RESULT_SAVE_TEXT", viewLifecycleOwner) { _, bundle ->
            val textSave: String? = bundle.getString("EXTRA_RESULT_SAVE_TEXT")
            // Saved only when the tag matches the delivery sheet's title, which
            // openDeliveryCommentDialog passes as placeCallTag. The shop sheet uses its own title
            // as tag, so its text is not sent here.
            if ( textSave != null && bundle.getString("EXTRA_PLACE_CALL_TAG") == requireContext().getString(R.string.place_call_modal_title) ) viewModel.changeCommentDelivery(order, textSave)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ORDER_PAY_STATUS_BOTTOM_SHEET_REQUEST", viewLifecycleOwner
        ) { _, _ ->
        }

        // Any result under this key reloads the order; the bundle is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CHECK_WORK_NEED_UPDATE",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.requestOrder(order)
        }
        // The sheet opens only when the argument is an OrderPayStatus. The value itself is not
        // passed on, and a missing or differently typed argument does nothing.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ORDER_PAY_STATUS_BOTTOM_SHEET_START", viewLifecycleOwner
        ) { _, bundle ->
            val startBottomSheet: OrderPayStatus? =
                bundle.getSerializable("ORDER_PAY_STATUS_BOTTOM_SHEET_START_ARG") as? OrderPayStatus
            startBottomSheet?.let {
                fragmentNavigation.showBottomSheet(OrderPayStatusBottomSheet.newInstance())
            }
        }


        // The local order shadows the property, which is why the reload below uses this.order to
        // send the order id.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CHANGE_ORDER_TYPE", viewLifecycleOwner
        ) { _, bundle ->
            val order = bundle.getSerializable("CHANGE_ORDER_TYPE_ARG") as? OrderDetails
            order?.let {
                // Hands the changed details to the view model only when the bundle held an
                // OrderDetails.
                viewModel.onActionOrderDetails(OrderDetailsAction.OnRequestOrderDetailsFromChange(order))
            }
            // The pay-status sheet and the reload run even when no details arrived.
            fragmentNavigation.showBottomSheet(OrderPayStatusBottomSheet.newInstance())
            viewModel.requestOrder(this.order)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("EDIT_COMMENT_EDIT_MODAL", viewLifecycleOwner) { _, bundle ->
            val placeTag: String? = bundle.getString("PLACE_TAG_COMMENT_EDIT_MODAL")
            // Only the delivery sheet's edit action is forwarded; an edit from a sheet with any
            // other tag is ignored.
            if ( placeTag != null && placeTag == requireContext().getString(R.string.place_call_modal_title) ) {
                viewModel.onOrderInfoAction(OrderScreenEvent.OnClickEditCommentFromModalForDelivery(requireContext().getString(R.string.place_call_modal_title)))
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_COMMENT_EDIT_MODAL", viewLifecycleOwner) { _, bundle ->
            val placeTag: String? = bundle.getString("PLACE_TAG_COMMENT_EDIT_MODAL")
            // Same tag check as the edit listener, so only the delivery comment can be deleted
            // from the modal.
            if ( placeTag != null && placeTag == requireContext().getString(R.string.place_call_modal_title) ) {
                viewModel.onOrderInfoAction(OrderScreenEvent.OnClickDeleteCommentFromModalForDelivery)
            }
        }

        if(openRate) {
            // repeatOnLifecycle starts the summary collection each time the view reaches RESUMED
            // and cancels it when the view leaves that state.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    collectOrderSummary(this@OrderDetailsFragment)
                }
            }
        }
        // Three callbacks: the first shows the feedback sheet, with null suggestion flags treated
        // as false; the second pushes the feedback screen; the third reloads the order.
        feedbackHelper = FeedbackResultListeners().apply {
            setResultListeners(requireActivity().supportFragmentManager,
                viewLifecycleOwner,
                { shopId, orderId, orderDate, list, rateOptions, productsCount, arrayProductIds, suggestFaster, suggestDeliveryOnTime ->
                    fragmentNavigation.showBottomSheet(
                        feedbackOrder.createFeedbackSheet(
                            shopId,
                            orderId,
                            orderDate,
                            list,
                            rateOptions,
                            productsCount,
                            arrayProductIds,
                            haveAnotherOrders = suggestFaster ?: false,
                            showFeedbackBlock = suggestDeliveryOnTime ?: false
                        )
                    )
                },
                {
                    // Pushed onto the stack rather than shown as a sheet, so back returns to this
                    // order.
                    fragmentNavigation.pushFragment(FeedbackFragment.newInstance())
                },
                { _, _ ->
                    viewModel.requestOrder(order)
                })
        }

        // Closing the contact-me sheet reloads the order so its status reflects the request.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CLOSE_CONTACT_ME_BOTTOM_SHEET", viewLifecycleOwner
        ) { _, _ ->
            viewModel.requestOrder(order)
        }

        // First step of the merge flow: the merge result opens the success sheet, whose own result
        // is handled by the next listener.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "SET_NEW_ORDER_MERGE_ORDER_CURRENT_BASKET", viewLifecycleOwner
        ) { _, _ ->
            fragmentNavigation.showBottomSheet(MergeBasketToOrderSuccessfullBottomSheet.newInstance())
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "MERGE_BASKET_TO_ORDER_SUCCESSFUL", viewLifecycleOwner
        ) { _, _ ->
            fragmentNavigation.popBack()
            // Pops this screen first, then switches to the basket tab, so back from the basket
            // does not return to this order.
            fragmentNavigation.switchTab(MenuItem.BASKET)
        }
        // A cancel in the sub-order reject sheet is only reported to analytics; the order is not
        // reloaded.
        requireActivity().supportFragmentManager.setFragmentResultListener("CANCEL_REJECT_ORDER_WITH_SUBORDERS", viewLifecycleOwner) { _, _ ->
            AppMetrica.reportEvent(AnalyticEvent.MyOrdersCall.toString(), AnalyticEvent.MyOrdersCall.buildParams(listOf(AnalyticParameters.Cancel)))
        }

        // Reloads after the receive-order modal reports back.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_RECEIVE_ORDER_MODAL", viewLifecycleOwner
        ) { _, _ ->
            viewModel.requestOrder(order)
        }

        // Easy-refund flow: success opens the request sheet, and pressing OK in it posts the next
        // key, which reloads the order.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_EASY_REFUND_SUCCESS", viewLifecycleOwner
        ) { _, _ ->
            fragmentNavigation.showBottomSheet(EasyRefundRequestBottomSheet.newInstance())
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_EASY_REFUND_CLICK_OK", viewLifecycleOwner
        ) { _, _ ->
            viewModel.requestOrder(order)
        }

        // TimeSlotViewModel is scoped to the activity and shared with other screens; a changed
        // delivery time reloads this order and a failed change shows its message.
        val model =
            ViewModelProvider(requireActivity(), viewModelFactory)[TimeSlotViewModel::class.java]

        // Collection is suspended while the view is not resumed and continues when the view is
        // resumed again.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            collectOrderState(model, this@OrderDetailsFragment)
        }
        observeInViewLifecycle(
            this,
            model.selectedSlotEvent
        ) {
            // Null slots are skipped, and so are slots received while this fragment is hidden, so
            // a slot picked on another screen sharing this activity-scoped model does not change
            // this order.
            if (it == null || isHidden) return@observeInViewLifecycle
            model.changeDeliveryTime(order, it)
        }

        val vModelConfirm =
            ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java]

        // ConfirmViewModel is activity-scoped, so results from every confirm dialog arrive here;
        // the tag and button check below picks out the reject dialog.
        observeInViewLifecycle(this, vModelConfirm.result) {
            if (it == null || isHidden) return@observeInViewLifecycle

            // The tag matches the one set in showRejectOrderDialog; any other tag or button leaves
            // the order unchanged.
            if (it.tag == "CONFIRM_REJECT_ORDER" && it.button == DialogButton.OK) {
                viewModel.cancelOrder()
            }
        }

        // When binding is null, no content is set and nothing is drawn.
        binding?.composeView?.setContent {
            // Each collectAsState subscribes to one view-model flow, and a new value recomposes
            // the scaffold.
            val state = viewModel.orderDetailsState.collectAsState()
            val buttonsState = viewModel.repeatState.collectAsState()
            val statusState = viewModel.refundState.collectAsState()
            val infoState = viewModel.orderInfoState.collectAsState()
            val pageState = viewModel.orderPageState.collectAsState()
            // LaunchedEffect(Unit) starts each collector once, when the content enters composition.
            LaunchedEffect(Unit) { collectOrderEffects(this@OrderDetailsFragment) }
            LaunchedEffect(Unit) { collectOrderScreenEffects(this@OrderDetailsFragment) }

            RenreVoTheme {
                OrderDetailsScaffoldContent(
                    orderDetails = state,
                    fragment = this@OrderDetailsFragment,
                    stateButtonsOrderDetail = buttonsState,
                    orderDetailsStatusStates = statusState,
                    stateAboutOrder = infoState,
                    stateStructureOrder = pageState
                )
            }
        }
    }

    /**
     * With sub-orders, rejection goes through a dedicated sheet for this order. Without them, a
     * confirm dialog is shown, and its result comes back through ConfirmViewModel in
     * onViewCreated.
     */
    internal fun showRejectOrderDialog(isHaveSubOrders: Boolean) {
        if (isHaveSubOrders) {
            fragmentNavigation.showBottomSheet(RejectOrderWithSubOrdersBottomSheet.newInstance(order))
        } else {
            // Any dialog already present under this tag blocks a second one, for example on a
            // double tap. showConfirmationDialog uses the same tag, so an open info dialog also
            // blocks this one.
            if (childFragmentManager.findFragmentByTag("ConfirmationDialog") != null) {
                return
            }
            ConfirmDialogFragment.Builder()
                .setMessage(getString(R.string.dialog_reject_order))
                .setTag("CONFIRM_REJECT_ORDER")
                .setOkButtonRes(R.string.dialog_action_no)
                .setCancelButtonRes(R.string.dialog_action_yes)
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        }
    }

    internal fun openPaymentDetails() {
        fragmentNavigation.pushFragment(PaymentDetailsFragment.newInstance(order))
    }

    /**
     * Acts only on an ApiFailure whose code is 440; any other failure or code is ignored here.
     */
    internal fun handleOrderFailure(
        it: Failure,
        orderDetails: OrderDetails
    ) {
        // Activity-scoped, so the parameters filled in below live in the instance that other
        // fragments of this activity get from the same factory.
        val modalViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SelectMethodViewModel::class.java]
        if(it is ApiFailure) {
            when(it.code) {
                // Reopens basket setup prefilled with the order's delivery parameters
                440 -> {
                    // Missing address data falls back to id 0, point (0.0, 0.0) and empty text,
                    // and a missing shop gives shop id 0.
                    modalViewModel.selectedParameters.value.selectedParametersDelivery = SelectedParameters.SelectedParametersDelivery(
                        addrId = orderDetails.basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId ?: 0,
                        coord = Point(orderDetails.basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.lat ?: 0.0, orderDetails.basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.lng ?: 0.0),
                        addressDisplay = orderDetails.basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.fullAddress ?: "",
                        selectedShopId = orderDetails.basket?.shop?.id ?: 0,
                        addressShop = orderDetails.basket?.shop?.address,
                        isExpress = orderDetails.isOrderIsExpress,
                        selectedDate = orderDetails.basket?.orderDateInfo?.orderDate)
                  // The display date is set only when the order has a date. It is formatted
                  // relative to the server time, not the device clock.
                  orderDetails.basket?.orderDateInfo?.orderDate?.let {
                       modalViewModel.selectedParameters.value.selectedParametersDelivery?.displayDate  = it.formatRelativeDate(
                           capitals = true,
                           dateNow = modalViewModel.serverTime.value
                       )
                  }

                    // masterId ties the selected parameters to this order's id.
                    modalViewModel.selectedParameters.value.masterId = orderDetails.id
                    orderDetails.basket?.shop?.let {
                        // The shop list is replaced by this order's single shop; without a shop
                        // the previous list stays.
                        modalViewModel.deliveryShops.value = ShopsState(listOf(
                            it
                        ))
                    }
                    // The delivery setup state is set before the push, so the screen opens already
                    // in delivery mode.
                    modalViewModel.setBasketSetupState(
                        BasketSetupBottomSheetStates.ShowBasketSetup(isDelivery = true, methodPageContainer = MethodPageContainer()))
                    fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
                }
            }
        }

    }

    internal fun trackOrderMoreClick() {
        // The same click is logged twice: once through EcommerceTracker as a bundle and once
        // through AppMetrica with a parameter list.
        EcommerceTracker.logEvent(
            requireContext(), AnalyticEvent.OrderMoreClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.SelectButtons.displayName, AnalyticParameters.DetailedCartOrderMore.displayName)
            }
        )

        AppMetrica.reportEvent(AnalyticEvent.OrderMoreClick.toString(), AnalyticEvent.OrderMoreClick.buildParams(listOf(AnalyticParameters.DetailedCartOrderMore)))

    }

    internal fun openDeliveryCommentDialog(
        enabled: Boolean,
        statusCode: OrderCode?,
        customerComment: String?,
        customerRegionCode: Int?
    ) {
        // True only when the state is Success and isDelivery is true; any null in the chain counts
        // as pickup.
        val isDelivery = (viewModel.orderDetailsState.value as? OrderDetailsState.Success)
            ?.order?.basket?.deliveryInfo?.isDelivery == true
        val titleDialog = requireContext().getString(R.string.place_call_modal_title)
        // A sheet that is not enabled shows its warning: the empty-comment text when there is no
        // comment. The link is shown only for pickup in region codes 77 and 52.
        val sheet = EditTextBottomSheet.newInstance(
            title = titleDialog,
            warningTitle = titleDialog,
            warningDescription = if (isDelivery) "" else if (customerComment.isNullOrBlank()) requireContext().getString(R.string.place_order_modal_description_if_empty) else requireContext().getString(R.string.place_order_modal_description),
            comment = customerComment,
            enabled = enabled,
            btnNegativeVertical = if (!isDelivery && (customerRegionCode == 77 || customerRegionCode == 52)) requireActivity().getString(R.string.place_order_modal_description_link) else null,
            placeCallTag = titleDialog,
        )

        // Only pickup gets a dismiss callback, and that callback dismisses the sheet only for
        // region codes 77 and 52.
        if (!isDelivery) {
            sheet.dismissCallback = {
                if (customerRegionCode == 77 || customerRegionCode == 52) {
                    sheet.dismiss()
                }
            }
        }
        fragmentNavigation.showBottomSheet(sheet)
    }

    /**
     * Informational dialog with the cancel button hidden. Null title or message become empty text,
     * and it shares the tag that showRejectOrderDialog checks.
     */
    internal fun showConfirmationDialog(titleDialog: String?, descriptionDialog: String?) {
        ConfirmDialogFragment.Builder()
            .setTitle(titleDialog ?: "")
            .setMessage(descriptionDialog ?: "")
            .setOkButtonRes(R.string.text_ok)
            .setCancelVisible(false)
            .setTag("ConfirmationDialog")
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    internal fun openShopCommentDialog(
        enabled: Boolean,
        statusCode: OrderCode?,
        customerComment: String?,
        customerRegionCode: Int?
    ) {
        // Warning text for the shop sheet: an empty or blank comment gives the if-empty text;
        // otherwise region 77 or 52 gives description2, and any other region gives the default.
        // For example, a comment "call me" with region 52 shows description2.
        val sheet = EditTextBottomSheet.newInstance(
            title = requireContext().getString(R.string.shop_order_modal_title),
            warningTitle = requireContext().getString(R.string.shop_order_modal_title),
            warningDescription = if (customerComment.isNullOrBlank()) requireContext().getString(R.string.place_order_modal_description_if_empty)
                else if (customerRegionCode == 77 || customerRegionCode == 52) requireActivity().getString(R.string.shop_order_modal_description2) else
                requireActivity().getString(R.string.shop_order_modal_description),
            comment = customerComment,
            enabled = enabled,
            btnNegativeVertical = if (customerRegionCode == 77 || customerRegionCode == 52) requireActivity().getString(R.string.place_order_modal_description_link) else null,
            placeCallTag = requireContext().getString(R.string.shop_order_modal_title),
        )
        // Unlike the delivery sheet, this callback is always set; it still dismisses only for
        // region codes 77 and 52.
        sheet.dismissCallback = {
            if (customerRegionCode == 77 || customerRegionCode == 52) {
                sheet.dismiss()
            }
        }

        fragmentNavigation.showBottomSheet(sheet)
    }

    companion object {
        /**
         * The keys written here are the ones the lazy order and openRate properties read; rate
         * defaults to false.
         */
        fun newInstance(orderId: String, rate: Boolean = false): OrderDetailsFragment = OrderDetailsFragment().apply {
            arguments = bundleOf(
                "EXTRA_ORDER" to orderId,
                "EXTRA_RATE" to rate
            )
        }
    }


}
