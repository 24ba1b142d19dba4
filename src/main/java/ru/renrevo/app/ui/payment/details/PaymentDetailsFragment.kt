/*
 * Shows the payment screen for one order in Compose and sends every user action to
 * PaymentDetailsViewModel. The order id comes from the fragment arguments and is handed to the
 * view model as InitialState each time a view is created. Three state flows drive the screen: the
 * details list, the payment method chooser and the pay button. Two effect flows are collected for
 * as long as the composition lives, and they open bottom sheets and dialogs or start
 * PaymentActivity. Fragment results under ADD_GIFT_CARD_EVENT and PAYMENT_CHECK_SUCCESS feed back
 * into the view model as refresh actions.
 */
package ru.renrevo.app.ui.payment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.binding.ComposeSheetBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.cards.mycards.addGiftCard.AddGiftCardBottomSheet
import ru.renrevo.app.ui.payment.addnewtype.PaymentMethodBottomSheet
import ru.renrevo.app.ui.payment.block.PaymentBlockEffect
import ru.renrevo.app.ui.payment.checkPay.PaymentCheckOrderBottomSheet
import ru.renrevo.app.ui.payment.checkemail.EnterEmailDialog
import ru.renrevo.app.ui.payment.dontworkservice.PaymentActivity
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.payment.PaymentStartDontWorkPayServiceResponse

class PaymentDetailsFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * Built on first use through a ViewModelProvider scoped to this fragment, so the same instance
     * is shared by the view code, the result listeners and refresh(), and it survives
     * configuration changes.
     */
    private val viewModel: PaymentDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PaymentDetailsViewModel::class.java]
    }
    /**
     * Read from the key written by newInstance. Missing arguments or a missing key give an empty
     * string instead of null, so InitialState never gets null.
     */
    private val orderId by lazy {
        arguments?.getString("EXTRA_ORDER").orEmpty()
    }

    /**
     * The root is not attached here (attachToRoot false) because the fragment manager attaches it.
     * The binding is stored so that onViewCreated can reach composeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = ComposeSheetBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    /**
     * Drops any result still stored on the activity's fragment manager under these keys, so a
     * later view of this screen does not receive a stale result when it registers its listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().supportFragmentManager.clearFragmentResult("EXTRA_RESULT_SAVE_TEXT")
        requireActivity().supportFragmentManager.clearFragmentResult("PAYMENT_CHECK_SUCCESS")
        requireActivity().supportFragmentManager.clearFragmentResult("EXTRA_RESULT_SAVE_TEXT")
        requireActivity().supportFragmentManager.clearFragmentResult("ADD_GIFT_CARD_EVENT")
    }

    /**
     * Only fires for show and hide transactions. The screen reloads when it becomes visible again
     * and does nothing when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) viewModel.onAction(PaymentDetailsAction.OnRefresh)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent on every view creation, including recreation, so the view model always knows which
        // order to load.
        viewModel.onAction(PaymentDetailsAction.InitialState(orderId))
        // Both listeners are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added on the next onViewCreated.
        requireActivity().supportFragmentManager.setFragmentResultListener("ADD_GIFT_CARD_EVENT", viewLifecycleOwner, ::onAddGiftCardResult)
        requireActivity().supportFragmentManager.setFragmentResultListener("PAYMENT_CHECK_SUCCESS", viewLifecycleOwner, ::onPaymentCheckSuccess)

        binding?.composeView?.setContent {
            // collectAsState recomposes the screen whenever any of these three flows emits.
            val paymentDetailsState by viewModel.state.collectAsState()
            val chooserState by viewModel.chooserState.collectAsState()
            val buttonsState by viewModel.buttonState.collectAsState()

            // Starts once when the composition enters and is cancelled when it leaves. Each effect
            // is handled as it arrives, with no replay kept here.
            LaunchedEffect(Unit) {
                viewModel.events.collect {
                    when (it) {
                        is PaymentDetailsEffect.CheckPaymentWorkPayService -> {
                            // Navigation is refreshed before the check sheet opens. The sheet gets
                            // the polling interval and the order id from the effect.
                            fragmentNavigation.refresh()
                            fragmentNavigation.showBottomSheet(PaymentCheckOrderBottomSheet.newInstance(it.interval, it.orderId))
                        }
                        PaymentDetailsEffect.OpenAddGiftCardModal -> {
                            fragmentNavigation.showBottomSheet(AddGiftCardBottomSheet.newInstance())
                        }
                        is PaymentDetailsEffect.OpenEmailDialog -> {
                            // The user carried by the effect is passed in, and when the dialog
                            // reports success the payment is started again with PaymentStart.
                            val dialog = EnterEmailDialog(it.user)
                            dialog.setListener(
                                object : EnterEmailDialog.SuccessListener {
                                    override fun onSuccess() {
                                        viewModel.onAction(PaymentDetailsAction.PaymentStart)
                                    }
                                }
                            )
                            fragmentNavigation.showBottomSheet(dialog)
                        }
                        is PaymentDetailsEffect.StartDontWorkPayService -> openPaymentActivity(
                            it.response,
                            it.isDelivery,
                        )
                    }
                }
            }

            // Runs in a separate coroutine so that block effects are collected independently of
            // the effects above.
            LaunchedEffect(Unit) {
                viewModel.blockActions.collect {
                    when (it) {
                        is PaymentBlockEffect.OpenPaymentMethodModal ->
                            fragmentNavigation.showBottomSheet(
                                PaymentMethodBottomSheet.newInstance(it.isDelivery, it.isOrder, it.orderId)
                            )
                        is PaymentBlockEffect.OpenSbp ->
                            fragmentNavigation.showBottomSheet(
                                SbpBottomSheet.newInstance(
                                    null,
                                    SbpModalType.BIND,
                                    it.paymentBinding,
                                    it.paymentType
                                )
                            )
                    }
                }
            }
            RenreVoTheme {
                // The floating button's label and state both come from buttonState. A click only
                // sends OnClickPayButton, and the view model decides what happens next.
                Scaffold(
                    topBar = {
                        TopBarRenreVo(
                            title = "\u041e\u043f\u043b\u0430\u0442\u0430 \u0437\u0430\u043a\u0430\u0437\u0430",
                            backVisible = true,
                            onClickBack = {
                                requireActivity().onBackPressed()
                            },
                        )
                    },
                    floatingActionButton = {
                        ActionButtonWithStates(
                            text = buttonsState.buttonText,
                            onClick =  {
                                viewModel.onAction(PaymentDetailsAction.OnClickPayButton)
                            },
                            state = buttonsState.paymentButtonState
                        )
                    },
                    floatingActionButtonPosition = FabPosition.End,
                ) { innerPadding ->
                    SwipeRefresh(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize(),
                        state = rememberSwipeRefreshState(isRefreshing = false),
                        onRefresh = {
                            viewModel.onAction(PaymentDetailsAction.OnRefresh)
                        },
                    ) {
                        // Detail actions go to onAction and payment method actions go to
                        // onPaymentMethodAction, so each list section reaches its own entry point.
                        PaymentDetailsList(
                            statePaymentDetails = paymentDetailsState,
                            statePayment = chooserState,
                            actionPaymentDetails = {
                                viewModel.onAction(it)
                            },
                            actionPayment = {
                                viewModel.onPaymentMethodAction(it)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * The bundle is ignored: any result under this key triggers a full refresh.
     */
    private fun onAddGiftCardResult(requestKey: String, bundle: Bundle) {
        viewModel.onAction(PaymentDetailsAction.OnRefresh)
    }

    /**
     * A successful payment check only reloads the payment list, not the whole screen.
     */
    private fun onPaymentCheckSuccess(requestKey: String, bundle: Bundle) {
        viewModel.onAction(PaymentDetailsAction.OnUpdatePaymentList)
    }

    private fun openPaymentActivity(
        paymentStartDontWorkPayService: PaymentStartDontWorkPayServiceResponse,
        isDelivery: Boolean
    ) {
        // A null payUrl becomes an empty string, so PaymentActivity always receives a non-null
        // url.
        val url = paymentStartDontWorkPayService.payStartShort.payUrl ?: String.emptyString()
        // The two calls differ only in the last argument, which carries fullDiscount (skipStart); both then refresh
        // navigation, and the view model is refreshed afterwards in either case.
        if (paymentStartDontWorkPayService.payStartShort.fullDiscount) {
            PaymentActivity.start(
                this,
                911,
                url,
                orderId,
                5000L,
                isDelivery,
                true
            )
            fragmentNavigation.refresh()
        } else {
            PaymentActivity.start(
                this,
                911,
                url,
                orderId,
                5000L,
                isDelivery,
                false
            )
            fragmentNavigation.refresh()
        }
        // This runs right after the activity is launched, not when it returns, so the screen
        // reloads in the background.
        viewModel.onAction(PaymentDetailsAction.OnRefresh)
    }

    /**
     * Lets code holding a reference to this fragment reload the screen with the same action used
     * for pull-to-refresh.
     */
    fun refresh() {
        viewModel.onAction(PaymentDetailsAction.OnRefresh)
    }

    companion object {
        /**
         * Puts the order id into the arguments under the key that orderId reads. Because the
         * framework restores arguments, the id survives fragment recreation, whereas a constructor
         * parameter would not.
         */
        fun newInstance(orderId: String): PaymentDetailsFragment {
            val paymentDetails = PaymentDetailsFragment()
            val intent = Bundle()
            intent.putString("EXTRA_ORDER", orderId)
            paymentDetails.arguments = intent

            return paymentDetails
        }
    }

}
