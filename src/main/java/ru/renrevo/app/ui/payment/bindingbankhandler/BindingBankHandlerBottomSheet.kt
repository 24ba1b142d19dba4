/*
 * Shows a modal payment-binding status screen in a bottom sheet and reports a successful check to
 * the hosting activity. newInstance packs the optional binding and payment type into arguments,
 * which are read lazily and sent to the view model as its initial state when the view is created.
 * Compose renders the view model's status and listens to its events. An OnSuccessBind event raises
 * a flag, and dismissing the sheet then publishes a "PAYMENT_CHECK_SUCCESS" result on the
 * activity's fragment manager.
 */
package ru.renrevo.app.ui.payment.bindingbankhandler

import app.res.ResourceIds
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentHandlerModalScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

class BindingBankHandlerBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    /**
     * Evaluates to null when newInstance received null, because the key is then never written, or
     * when the stored value is not a PaymentBindingAdd.
     */
    private val paymentBinding: PaymentBindingAdd? by lazy {
        arguments?.getSerializable("PAYMENT_BINDING_ARG") as? PaymentBindingAdd
    }

    private val paymentType: PaymentType? by lazy {
        arguments?.getSerializable("PAYMENT_TYPE_ARG") as? PaymentType
    }

    private val viewModel: BindingBankHandlerViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(BindingBankHandlerViewModel::class.java)
    }

    /**
     * Written only by the event collector and read only in onDismiss, so a result is sent only
     * after OnSuccessBind has arrived.
     */
    private var paymentCheckSuccess = false

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Runs on each show, so the expanded, fixed state is applied whenever the dialog appears.
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialogInterface)
        }
        return dialog
    }


    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ComposeHostBinding = ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onDismiss(dialog: DialogInterface) {
        if (paymentCheckSuccess) {
            // The bundle is empty: the listener learns only that the check succeeded. It is sent
            // before super.onDismiss so it goes out as the sheet closes.
            requireActivity().supportFragmentManager.setFragmentResult("PAYMENT_CHECK_SUCCESS", bundleOf())
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent before setContent, so the view model already has the arguments when the first state
        // is collected.
        viewModel.onAction(
            BindingBankHandlerViewState.InitialState(
                paymentBinding,
                paymentType
            )
        )

        ComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()
            // Keyed on Unit, so the collector starts once when the content enters composition and
            // is cancelled when it leaves; events other than OnSuccessBind are ignored.
            LaunchedEffect(Unit) {
                viewModel.eventFlow.collect { event ->
                    if (event == BindingBankHandlerEvent.OnSuccessBind) paymentCheckSuccess = true
                }
            }

            AppTheme {
                PaymentHandlerModalScreen(
                    state = state.status,
                    onClick = { dismiss() }
                )
            }
        }

    }


    companion object {

        fun newInstance(
            paymentBinding: PaymentBindingAdd?,
            type: PaymentType?
        ) = BindingBankHandlerBottomSheet().apply {
            arguments = Bundle().apply {
                // Null values are left out, so the matching lazy property reads null.
                paymentBinding?.let { putSerializable("PAYMENT_BINDING_ARG", it) }
                type?.let { putSerializable("PAYMENT_TYPE_ARG", it) }
            }
        }

        // Expands the sheet fully and keeps it from being dragged or hidden.
        private fun configureBottomSheet(dialogInterface: DialogInterface) {
            val bottomSheet =
                (dialogInterface as BottomSheetDialog)
                    .findViewById<FrameLayout>(ResourceIds.bottomSheetContainer)
            // If the container view is not found, the behaviour is left as it is.
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    setFitToContents(true)
                    isDraggable = false
                    isHideable = false
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
