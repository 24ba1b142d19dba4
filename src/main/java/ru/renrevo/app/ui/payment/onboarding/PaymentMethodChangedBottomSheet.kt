/*
 * Shows a full-height bottom sheet saying the payment method has changed, and renders a Compose
 * screen inside an inflated host binding. newInstance packs the autostart flag, the button
 * visibility and an optional binding id into the fragment arguments, and lazy properties read them
 * back on first use. Once the view exists, the sheet asks its view model to record that the
 * onboarding was shown, then renders the screen. The screen's button navigates onward through the
 * injected navigator with the stored binding id, and the cross closes the sheet.
 */
package ru.renrevo.app.ui.payment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as RecipientFriendBinding
import javax.inject.Inject
import app.navigation.PaymentNavigator as PaymentMethodBottomSheetAction
import ru.renrevo.app.ui.payment.onboarding.components.PaymentMethodChangedScreen
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.core.AppTheme

class PaymentMethodChangedBottomSheet : BaseBottomSheet<RecipientFriendBinding>() {

    companion object {

        /**
         * Builds the sheet with its arguments; a null bindingId leaves its key out of the Bundle,
         * so the bindingId property later reads null.
         */
        fun newInstance(
            autostart: Boolean,
            bindingId: String?,
            buttonVisible: Boolean
        ): PaymentMethodChangedBottomSheet {
            return PaymentMethodChangedBottomSheet().apply {
                val argsN = Bundle().apply {
                    putBoolean("autostart", autostart)
                    putBoolean("button_visible", buttonVisible)
                    bindingId?.let { putString("payment_bindingId", it) }
                }
                arguments = argsN
            }
        }

    }

    @Inject
    lateinit var showPaymentMethodBottomSheetAction: PaymentMethodBottomSheetAction

    /**
     * This is null only when no arguments were set, because Bundle.getBoolean returns false for a
     * missing key; a sheet made through newInstance therefore always has a non-null value here.
     */
    private val autostart: Boolean? by lazy {
        arguments?.getBoolean("autostart")
    }

    private val buttonVisible: Boolean? by lazy {
        arguments?.getBoolean("button_visible")
    }

    private val bindingId: String? by lazy {
        arguments?.getString("payment_bindingId")
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(PaymentMethodChangedViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val a2 = super.onCreateDialog(savedInstanceState)
        // These settings are applied each time the dialog is shown; if the design_bottom_sheet
        // container is not found, the behavior keeps its defaults.
        a2.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                // Open fully expanded and close the dialog once the sheet is hidden
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // With the collapsed state skipped, dragging the sheet down goes straight from
                    // expanded to hidden, so a single drag closes it.
                    skipCollapsed = true
                    addBottomSheetCallback(
                        object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                            }

                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    dismiss()
                                }
                            }

                        })
                }
            }
        }
        return a2
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): RecipientFriendBinding {
        return RecipientFriendBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, but the view model acts only when autostart is exactly
        // true, so a sheet opened with autostart false never marks the onboarding as shown.
        viewModel.setOnboardingShowed(autostart)
        val binding = RecipientFriendBinding.bind(view)
        binding.composeView.setContent {
            AppTheme {

                // A missing button flag falls back to a hidden button. The button passes the fixed
                // flags true and false, the stored bindingId (which may be null) and a null last
                // argument to the navigator.
                PaymentMethodChangedScreen(
                    buttonVisible = buttonVisible ?: false,
                    viewModel = viewModel,
                    onButtonClick = {
                        router.navigate(
                            showPaymentMethodBottomSheetAction.create(
                                true,
                                false,
                                bindingId,
                                null
                            )
                        )
                    },
                    onCrossClick = { dismiss() }
                )
            }
        }
    }

}
