/*
 * Shows the phone number entry screen. It builds its view binding by hand, fills the field from
 * the payment view model's stored number, and shows the error text while the view model's error
 * flow is true. createBinding must succeed before setupViews, which throws MissingBindingException
 * otherwise. On continue, the text is stripped of plus signs, spaces and dashes, and it goes on
 * only when exactly eleven characters remain. Any other length resets loading instead. Back sends
 * a close event to the reducer.
 */
package spay.sdk.ui

import android.text.InputType
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.spay.LoadingResetAction
import app.spay.MerchantDataNullStateException
import app.spay.MissingBindingException
import app.spay.QueryChangeHandler
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.domain.model.PayStrategy
import spay.sdk.view.PhoneNumberCompositeView

internal class PhoneNumberFragment : BaseVmFragment<LoadingViewModel, PhoneNumberBinding>() {

    override fun getViewModelClass(): Class<LoadingViewModel> = LoadingViewModel::class.java

    // Takes the user id manager from the SDK component, if it is initialised.
    override fun restoreUserId() {
        SdkComponentHolder.component?.let { userIdManager = it.appModule.provideUserIdManager() }
    }

    override fun observeState() {
        // Throws when merchant data is null, so state is observed only once merchant data exists.
        val listData = viewModel.paymentViewModel.merchantData
            ?: throw MerchantDataNullStateException.INSTANCE

        // The stored number is read once into a fixed state flow. Collecting it sets the field,
        // and a null number gives empty text.
        val flow = MutableStateFlow(viewModel.paymentViewModel.phoneNumber).asStateFlow()
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // Collection runs only while the view is at least started and restarts on each return
            // to that state, re-applying the value.
            repeatOnLifecycle(state) {
                flow.collect { value ->
                    binding?.phoneNumberView?.setText(value ?: "")
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.phoneNumberError.collect { isError ->
                    binding?.exceptionView?.isVisible = isError
                }
            }
        }
    }

    override fun setupViews() {
        // The phone-number strategy gets DEFAULT_INPUT_TYPE. Every other strategy restricts the
        // field to digits.
        val inputType = when (viewModel.paymentViewModel.payStrategy.value) {
            PayStrategy.PayWithPhoneNumber -> DEFAULT_INPUT_TYPE
            else -> InputType.TYPE_CLASS_NUMBER
        }
        val b = binding ?: throw MissingBindingException

        b.phoneNumberView.apply {
            setInputType(inputType)
            setPayStrategy(viewModel.payStrategy)
        }
        b.continueButton.setOnClickListener { view ->
            onContinueClicked(b, view)
        }
        b.backwardButton.setOnClickListener { view ->
            onBackClicked(view)
        }
    }

    private fun onContinueClicked(phoneNumberBinding: PhoneNumberBinding, it: View?) {
        val phoneNumberText = phoneNumberBinding.phoneNumberView.getText().toString()

        // Both handlers are called as plain functions bound to this fragment's view model.
        val handleContinue: (String) -> Unit =
            QueryChangeHandler(viewModel)

        val handleReset: () -> Unit =
            LoadingResetAction(viewModel)

        // Example: "+7 912-345-67-89" becomes "79123456789", which is eleven characters, so it is
        // passed on. Other characters such as parentheses are kept and count toward the length.
        val cleaned =
            phoneNumberText.filterNot { it == '+' || it == ' ' || it == '-' }

        if (cleaned.length == 11) {
            handleContinue(cleaned)
        } else {
            handleReset()
        }
    }

    private fun onBackClicked(it: View?) {
        viewModel.reducer.handleAction(CloseEvent)
    }

    override fun createBinding(): PhoneNumberBinding {
        val view = layoutInflater.inflate(
            R.layout.spay_layout_phone_number, null, false
        )

        val v = view
        val id = R.id.spay_slpn_acb_backward

        val acb_backward = ViewBindings.findChildViewById<AppCompatButton>(v, id)
            ?: throw missingViewException(v, id)
        val acet_phone_number =
            ViewBindings.findChildViewById<PhoneNumberCompositeView>(v, R.id.spay_slpn_acet_phone_number)
                ?: throw missingViewException(v, R.id.spay_slpn_acet_phone_number)
        val actv_exception = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.spay_slpn_actv_exception)
            ?: throw missingViewException(v, R.id.spay_slpn_actv_exception)
        // The title is only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.spay_slpn_actv_title)
            ?: throw missingViewException(v, R.id.spay_slpn_actv_title)
        val mb_continue =
            ViewBindings.findChildViewById<MaterialButton>(v, R.id.spay_slpn_mb_continue)
                ?: throw missingViewException(v, R.id.spay_slpn_mb_continue)

        return PhoneNumberBinding(
            view as ConstraintLayout,
            acb_backward,
            acet_phone_number,
            actv_exception,
            mb_continue
        )
    }

    /**
     * The message names the missing view's resource so the absent id can be identified.
     */
    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))


    companion object {
        const val DEFAULT_INPUT_TYPE = 0
    }
}
