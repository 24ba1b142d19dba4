/*
 * Shows the checkout screen as a Compose tree inside a view-binding fragment and passes user
 * actions to CheckoutViewModel. The view model's state flows drive the list and the bottom action
 * button, and its effect flows are collected in LaunchedEffect blocks that open bottom sheets, pop
 * back or show messages. Results from other sheets come back through activity-level fragment
 * result listeners keyed by strings, which call back into the view model; these listeners are set
 * in onViewCreated and cleared in onDestroy. Placing an order starts from the action button, after
 * checking a friend recipient's phone and name when that option is on, and ends in placeOrder once
 * the view model reports success.
 */
package ru.renrevo.app.ui.checkout

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeSheetBinding
import app.order.delivery.OrderScreenEffect
import app.order.delivery.OrderScreenEvent
import javax.inject.Inject
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.resetView
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.ui.cards.mycards.addGiftCard.AddGiftCardBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.checkout.modals.RecipientFriendBottomSheet
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.order.modals.commenteditmodal.CommentEditBottomSheet
import ru.renrevo.app.ui.order.modals.orderPlaced.OrderPlacedBottomSheet
import ru.renrevo.app.ui.payment.addnewtype.PaymentMethodBottomSheet
import ru.renrevo.app.ui.payment.block.PaymentBlockEffect
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.compose.EditTextBottomSheet
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.ApiFailure
import app.analytics2.AnalyticsTracker.EcommerceTracker

/**
 * Uses binding, viewModelFactory and fragmentNavigation from BindingFragment, since none of them
 * is declared here; every screen change goes through fragmentNavigation rather than a fragment
 * manager transaction.
 */
class CheckoutFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * Used only in onStart, to log a screen view event.
     */
    @Inject
    lateinit var analytic: AnalyticsTracker

    /**
     * Checks the friend recipient's phone and name before checkout is sent; it is not consulted
     * when the friend option is off.
     */
    @Inject
    lateinit var validationService: InputValidator

    /**
     * Created on first use and scoped to this fragment, so onHiddenChanged, onViewCreated and the
     * composable all share one instance that outlives configuration changes but not the fragment
     * itself.
     */
    private val viewModel: CheckoutViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CheckoutViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        val binding = ComposeSheetBinding.inflate(
            layoutInflater,
            container,
            false
        )
        // Kept in the base class field so that onViewCreated can reach composeView later.
        this.binding = binding
        return binding.root
    }

    /**
     * Removes the five result listeners from the activity's fragment manager by key, so a result
     * sent after this fragment is gone is not routed to its view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().supportFragmentManager.clearFragmentResultListener("EXTRA_RESULT_SAVE_TEXT")
        requireActivity().supportFragmentManager.clearFragmentResultListener("ADD_GIFT_CARD_EVENT")
        requireActivity().supportFragmentManager.clearFragmentResultListener("PAYMENT_CHECK_SUCCESS")
        requireActivity().supportFragmentManager.clearFragmentResultListener("EDIT_COMMENT_EDIT_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResultListener("DELETE_COMMENT_EDIT_MODAL")
    }

    /**
     * Runs when navigation hides or reshows this fragment instead of replacing it, so the basket
     * is reloaded each time the screen becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.updateBasket()
        }
        // Reads the basket state as it stands at this moment; if checkout was already closed while
        // hidden, the screen leaves instead of showing a stale basket.
        if (!hidden && viewModel.basketState.value is CheckoutState.CloseCheckout) {
            fragmentNavigation.popBack()
        }
    }

    /**
     * Logs a view event with the screen type parameter on every start, so coming back from the
     * background logs the screen again.
     */
    override fun onStart() {
        super.onStart()
        val params = Bundle()
        params.putString(
            AnalyticParameters.ScreenType.displayName,
            AnalyticParameters.Order.displayName,
        )
        analytic.trackEvent(AnalyticEvent.View.toString(), params)
    }


    /**
     * loadInitialState runs before updateBasket, and both run before any listener is set, so the
     * first results arriving from sheets find the view model already loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadInitialState()
        viewModel.updateBasket()
        // A gift card added in another sheet changes the basket totals, so the whole basket is
        // reloaded.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ADD_GIFT_CARD_EVENT",
            viewLifecycleOwner
        ) { _, _ -> viewModel.updateBasket() }

        // A successful payment check only affects the payment block, so just that block is
        // refreshed instead of the whole basket.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PAYMENT_CHECK_SUCCESS",
            viewLifecycleOwner
        ) { _, _ -> viewModel.refreshPaymentBlock() }

        // The place tag is compared with the localized order and delivery comment strings; a
        // missing tag or any other value is ignored, so the sending sheet must use exactly these
        // resource strings.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "EDIT_COMMENT_EDIT_MODAL",
            viewLifecycleOwner
        ) { _, bundle ->
            val place = bundle.getString("PLACE_TAG_COMMENT_EDIT_MODAL")
            if (place != null) {
                if (place == this.requireContext().getString(MainResourceIds.orderCommentPlace)) {
                    val place =
                        requireContext().getString(MainResourceIds.orderCommentPlace)
                    viewModel.onOrderInfoAction(OrderScreenEvent.OnClickEditCommentFromModalForOrder(place))
                } else if (place == this.requireContext()
                        .getString(MainResourceIds.deliveryCommentPlace)
                ) {
                    val place =
                        requireContext().getString(MainResourceIds.deliveryCommentPlace)
                    viewModel.onOrderInfoAction(OrderScreenEvent.OnClickEditCommentFromModalForDelivery(place))
                }
            }
        }

        // Same tag matching as the edit listener, but it sends the delete events, which carry no
        // place value.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELETE_COMMENT_EDIT_MODAL",
            viewLifecycleOwner
        ) { _, bundle ->
            val place = bundle.getString("PLACE_TAG_COMMENT_EDIT_MODAL")
            if (place != null) {
                if (place == this.requireContext().getString(MainResourceIds.orderCommentPlace)) {
                    viewModel.onOrderInfoAction(OrderScreenEvent.OnClickDeleteCommentFromModalForOrder)
                } else if (place == this.requireContext()
                        .getString(MainResourceIds.deliveryCommentPlace)
                ) {
                    viewModel.onOrderInfoAction(OrderScreenEvent.OnClickDeleteCommentFromModalForDelivery)
                }
            }
        }

        // The saved text is required; when it is null nothing happens. The place tag then decides
        // whether the text becomes the order comment or the delivery comment, and an unmatched tag
        // drops the text.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "EXTRA_RESULT_SAVE_TEXT",
            viewLifecycleOwner
        ) { key, bundle ->
            val result = bundle.getString("EXTRA_RESULT_SAVE_TEXT")
            if (result != null) {
                val place = bundle.getString("EXTRA_PLACE_CALL_TAG")
                if (place == this.requireContext()
                        .getString(MainResourceIds.orderCommentPlace)
                ) {
                    viewModel.onOrderInfoAction(OrderScreenEvent.OnRequestModalCommentOrder(result))
                } else if (place == this.requireContext()
                        .getString(MainResourceIds.deliveryCommentPlace)
                ) {
                    viewModel.onOrderInfoAction(
                        OrderScreenEvent.OnRequestModalCommentDelivery(
                            result
                        )
                    )
                }
            }
        }
        // Nothing is rendered if the binding or its compose view is missing.
        binding?.composeView?.let { composeView ->

            composeView.apply {

                // Ties the composition to the view lifecycle, so the collectors below stop when
                // the fragment's view is destroyed, not only when the fragment is.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )

                setContent {
                    // Each collectAsState recomposes the screen whenever its flow emits, so the
                    // list and button always show the latest values.
                    val checkoutStates by viewModel.basketState.collectAsState()
                    val actionButtonState by viewModel.actionButtonState.collectAsState()
                    val statePayment by viewModel.paymentChooserState.collectAsState()
                    val orderState by viewModel.orderInfoState.collectAsState()
                    val enterAddressState by viewModel.addressFormState.collectAsState()

                    // Keyed on Unit, so it starts once per composition and runs until the
                    // composition is disposed; it handles CloseCheckout while visible, and
                    // onHiddenChanged handles it when the screen is shown again.
                    LaunchedEffect(Unit) {
                        viewModel.basketState.collect { viewState ->
                            when (viewState) {
                                is CheckoutState.CloseCheckout -> fragmentNavigation.popBack()
                                else -> {}
                            }
                        }
                    }

                    // One-off screen effects: LoadingState is ignored, order results and errors
                    // are handled below.
                    LaunchedEffect(Unit) {
                        viewModel.screenEvents.collect { screenEffect ->
                            when (screenEffect) {
                                is UiState.LoadingState -> Unit
                                is OrderPlacedEvent -> {
                                    // On success the compose view is reset before placeOrder
                                    // tracks the purchase and opens the confirmation sheet; a null
                                    // masterId is passed on as an empty string.
                                    if (screenEffect.orderPlaced.success) {
                                        binding?.composeView?.resetView()
                                        placeOrder(
                                            screenEffect.orderPlaced.order.id,
                                            screenEffect.orderPlaced.order.number,
                                            screenEffect.orderPlaced.order.masterId ?: ""
                                        )
                                    } else {
                                        // A failed placement shows the server message, or an empty
                                        // message when the error or its text is null.
                                        showMessage(
                                            screenEffect.orderPlaced.error?.message
                                                ?: ""
                                        )
                                    }
                                }

                                is UiState.ErrorState -> {
                                    // Every failure is shown first; only an ApiFailure whose code
                                    // is 440 then also triggers a navigation refresh.
                                    showFailureMessage(
                                        screenEffect.failure
                                    )
                                    if (screenEffect.failure is ApiFailure) {
                                        if ((screenEffect.failure as? ApiFailure)?.code == 440) {
                                            fragmentNavigation.refresh()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Payment block effects only open sheets; their results return through the
                    // PAYMENT_CHECK_SUCCESS listener.
                    LaunchedEffect(Unit) {
                        viewModel.paymentActionFlow.collect { payAction ->
                            when (payAction) {
                                is PaymentBlockEffect.OpenPaymentMethodModal -> {
                                    // Order of arguments is isDelivery, isOrder, orderId, matching
                                    // newInstance's positional parameters.
                                    fragmentNavigation.showBottomSheet(
                                        PaymentMethodBottomSheet.newInstance(
                                            payAction.isDelivery,
                                            payAction.isOrder,
                                            payAction.orderId
                                        )
                                    )
                                }

                                is PaymentBlockEffect.OpenSbp -> {
                                    // Always opens the SBP sheet in BIND mode, passing the binding
                                    // and payment type from the effect.
                                    fragmentNavigation.showBottomSheet(
                                        SbpBottomSheet.newInstance(
                                            typeModal = SbpModalType.BIND,
                                            paymentBinding = payAction.paymentBinding,
                                            paymentType = payAction.paymentType
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // Comment and order type effects from the order info block; any other effect
                    // is ignored.
                    LaunchedEffect(Unit) {
                        viewModel.orderInfoEvents.collect { screenEffect ->
                            when (screenEffect) {
                                is OrderScreenEffect.OpenDialogCommentForDelivery -> {
                                    // placeCallTag is set to the title, and the
                                    // EXTRA_RESULT_SAVE_TEXT listener routes the saved text by
                                    // comparing that tag with the order and delivery place
                                    // strings, so the title must equal one of them for the result
                                    // to be used. A null enabled flag opens the field as disabled.
                                    fragmentNavigation.showBottomSheet(
                                        EditTextBottomSheet.newInstance(
                                            title = screenEffect.title,
                                            comment = screenEffect.value,
                                            enabled = screenEffect.enabled ?: false,
                                            placeCallTag = screenEffect.title,
                                        )
                                    )
                                }

                                is OrderScreenEffect.OpenDialogCommentForOrder -> {
                                    fragmentNavigation.showBottomSheet(
                                        EditTextBottomSheet.newInstance(
                                            title = screenEffect.title,
                                            comment = screenEffect.value,
                                            enabled = screenEffect.enabled ?: false,
                                            placeCallTag = screenEffect.title,
                                        )
                                    )
                                }

                                is OrderScreenEffect.OpenEditCommentModalForOrder -> {
                                    // The place given here is what the edit and delete listeners
                                    // later compare against the order and delivery place strings.
                                    fragmentNavigation.showBottomSheet(
                                        CommentEditBottomSheet.newInstance(
                                            screenEffect.place
                                        )
                                    )
                                }

                                is OrderScreenEffect.OpenEditCommentModalForDelivery -> {
                                    fragmentNavigation.showBottomSheet(
                                        CommentEditBottomSheet.newInstance(
                                            screenEffect.place
                                        )
                                    )
                                }

                                is OrderScreenEffect.OpenChangeOrderType -> {
                                    // The same setup sheet the basket opens, on the basket's method.
                                    val selectMethodViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SelectMethodViewModel::class.java]
                                    // Uses the activity-scoped instance so the setup sheet sees
                                    // the same parameters, and sets the Basket point type before
                                    // the state so the sheet opens with it already in place.
                                    selectMethodViewModel.selectedParameters.value = SelectedParameters(pointTypeBasket = PointTypeBasket.Basket)
                                    // A null isDelivery is treated as false; the page container
                                    // starts empty.
                                    selectMethodViewModel.setBasketSetupState(
                                        BasketSetupBottomSheetStates.ShowBasketSetup(screenEffect.isDelivery ?: false, MethodPageContainer())
                                    )
                                    // Pushed as a fragment rather than shown with showBottomSheet.
                                    fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
                                }

                                else -> {}
                            }
                        }
                    }

                    // Held with remember, so these values survive recomposition but are lost when
                    // the composition is recreated; an empty error string means no error.
                    val recipientFriend = remember { mutableStateOf(false) }
                    val recipientPhone = remember { mutableStateOf(TextFieldValue("")) }
                    val recipientName = remember { mutableStateOf(TextFieldValue("")) }
                    val errorRecipientPhone = remember { mutableStateOf("") }
                    val errorRecipientName = remember { mutableStateOf("") }

                    // Scaffold with the top bar, the checkout list as content and the action
                    // button centred at the bottom.
                    RenreVoTheme {
                        Scaffold(
                            modifier = Modifier,
                            topBar = {
                                TopBarRenreVo(
                                    title = getString(MainResourceIds.checkoutTitle),
                                    backVisible = true,
                                    onClickBack = {
                                        requireActivity().onBackPressed()
                                    }
                                )
                            },
                            content = { paddingValues ->

                                CheckoutList(
                                    modifier = Modifier
                                        .padding(paddingValues),
                                    checkoutState = checkoutStates,
                                    statePayment = statePayment,
                                    orderInfoState = orderState,
                                    enterAddressState = enterAddressState,
                                    recipientFriend = recipientFriend,
                                    recipientName = recipientName,
                                    recipientPhone = recipientPhone,
                                    errorRecipientName = errorRecipientName,
                                    errorRecipientPhone = errorRecipientPhone,
                                    onClickInfo = {
                                        fragmentNavigation.showBottomSheet(
                                            RecipientFriendBottomSheet.create()
                                        )
                                    },
                                    paymentByKgl = { viewModel.refreshAdditionalPaymentFlag() },
                                    addGiftCardClick = {
                                        fragmentNavigation.showBottomSheet(
                                            AddGiftCardBottomSheet.newInstance()
                                        )
                                    },
                                    eventClickCard = { numberCard ->
                                        viewModel.applyGiftCard(
                                            numberCard
                                        )
                                    },
                                    onRefresh = { viewModel.updateBasket() },
                                    actionPayment = { viewModel.onPaymentAction(it) },
                                    orderInfoAction = { viewModel.onOrderInfoAction(it) }
                                )
                            },
                            floatingActionButton = {
                                ActionButtonWithStates(
                                    text = actionButtonState.buttonText,
                                    subText = if (actionButtonState.state == ActionButtonStates.Disabled) null
                                    else formatTotalAmount(checkoutStates),
                                    state = actionButtonState.state,
                                    onClick = {
                                        if (recipientFriend.value) {
                                            // Both checks only write an error when validation
                                            // fails and neither clears an earlier one here, so
                                            // checkout is sent only while both error states are
                                            // blank.
                                            if (!validationService.isStrictPhone(recipientPhone.value.text)) {
                                                errorRecipientPhone.value =
                                                    getString(MainResourceIds.invalidPhoneError)
                                            }
                                            // The name is trimmed before validation, so
                                            // surrounding spaces alone never make it invalid.
                                            if (!validationService.isName(recipientName.value.text.trim())) {
                                                // Prefer the server-provided error text, fall back to the local one
                                                errorRecipientName.value =
                                                    (checkoutStates as? CheckoutState.Initialization)
                                                        ?.modalFriend?.friendNameErrMsg?.title
                                                        ?: composeView.resources.getString(MainResourceIds.invalidNameError)
                                            }
                                            // Both error strings must be blank; any error set
                                            // above or left from before stops the checkout call.
                                            if (errorRecipientPhone.value.isBlank() && errorRecipientName.value.isBlank()) {
                                                // Keeps the last 10 characters of the phone; for
                                                // example "+79991234567" has length 12, so
                                                // substring(2, 12) gives "9991234567".
                                                val filterPhone = recipientPhone.value.text.substring(
                                                    recipientPhone.value.text.length - 10,
                                                    recipientPhone.value.text.length
                                                )
                                                // Trimmed again so the name sent matches the one
                                                // that was validated.
                                                var name = recipientName.value.text.trim()
                                                if (name.isNotEmpty()) {
                                                    // Only the first character is upper-cased and the
                                                    // rest is kept as typed, so "anna maria" becomes
                                                    // "Anna maria".
                                                    name = name[0].uppercaseChar() + name.substring(1)
                                                }
                                                // Sends the friend's name and the 10-character phone
                                                // with the order.
                                                viewModel.checkout(name, filterPhone)
                                            }
                                        } else {
                                            // Without the friend option, checkout is sent with no
                                            // recipient data.
                                            viewModel.checkout(null, null)
                                        }
                                    }
                                )
                            },
                            floatingActionButtonPosition = FabPosition.Center
                        )
                    }
                }
            }
        }
    }

    /**
     * Called only after a successful placement; it records the purchase, refreshes navigation and
     * then shows the confirmation sheet with the master id, order id and order number.
     */
    private fun placeOrder(orderId: String, orderNumber: String, masterId: String) {
        // The basket is null when the state is anything but Initialization, and that null is
        // passed on to the purchase tracker.
        val basket = (viewModel.basketState.value as? CheckoutState.Initialization)?.basket
        EcommerceTracker.purchase(requireContext(), basket, orderId)
        fragmentNavigation.refresh()

        fragmentNavigation.showBottomSheet(
            OrderPlacedBottomSheet.newInstance(masterId, orderId, orderNumber)
        )
    }

    /**
     * Picks the amount shown under the action button, or null to hide the subtext.
     */
    private fun formatTotalAmount(checkoutState: CheckoutState): String? {
        return when (checkoutState) {
            is CheckoutState.Initialization -> {
                // The paymentByKgl flag selects which total is shown: totalDiscountPriceRem when
                // it is set, totalDiscountPriceAdd otherwise.
                if (checkoutState.paymentByKgl) {
                    // Only a positive amount is shown; for example a Rem total of 1250.0 is
                    // formatted into the amountToPayFormat string, while 0.0 gives null and hides
                    // the subtext.
                    if (checkoutState.orderPaymentResponse.paymentDetails.totalDiscountPriceRem > 0.0)
                        getString(
                            MainResourceIds.amountToPayFormat,
                            checkoutState.orderPaymentResponse.paymentDetails.totalDiscountPriceRem.formatPriceFixed()
                        )
                    else null
                } else {
                    // Same positive-amount rule, applied to the Add total.
                    if (checkoutState.orderPaymentResponse.paymentDetails.totalDiscountPriceAdd > 0.0)
                        getString(
                            MainResourceIds.amountToPayFormat,
                            checkoutState.orderPaymentResponse.paymentDetails.totalDiscountPriceAdd.formatPriceFixed()
                        )
                    else null
                }
            }
            else -> null
        }
    }

    companion object {

        /**
         * Takes no arguments; all screen data comes from the view model.
         */
        fun newInstance(): CheckoutFragment {
            return CheckoutFragment()
        }

    }

}
