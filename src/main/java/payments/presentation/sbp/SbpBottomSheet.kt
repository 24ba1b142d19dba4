/*
 * Shows an SBP bank list in a bottom sheet that opens fully expanded and cannot be dragged or
 * swiped away. newInstance stores the optional binding and payment type in the fragment arguments.
 * SetContent reads them back lazily, builds SbpViewModel through the Dagger component, hands both
 * values to it and renders SbpBottomSheetContent. The sheet closes only when the view model emits
 * CloseClicked on its event flow.
 */
package payments.presentation.sbp

import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import bf.DaggerSbpComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eh.DependenciesProvider
import payments.presentation.sbp.components.SbpBottomSheetContent
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.common.ui.basecompose.composeViewModel
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType
import app.res.ResourceIds

class SbpBottomSheet :
    BaseComposeBottomSheet() {

    companion object {
        /**
         * A null argument is not written to the bundle, so the matching lazy property later reads
         * null.
         */
        fun newInstance(
            paymentBinding: PaymentBindingAdd?,
            paymentType: PaymentType?
        ): SbpBottomSheet {
            val sbpBottomSheet = SbpBottomSheet()
            val bundle = Bundle()
            paymentBinding?.let {
                bundle.putSerializable("payment_binding", it)
            }
            paymentType?.let {
                bundle.putSerializable("payment_type", it)
            }
            sbpBottomSheet.arguments = bundle
            return sbpBottomSheet
        }
    }

    /**
     * Reads the key written by newInstance; a missing key or a value of another type gives null.
     */
    private val paymentBindingAdding by lazy {
        arguments?.getSerializable("payment_binding") as? PaymentBindingAdd
    }
    private val paymentType by lazy {
        arguments?.getSerializable("payment_type") as? PaymentType
    }

    /**
     * Runs from the show listener, once the dialog has its view hierarchy; if no view with
     * ResourceIds.bottomSheet is found, the sheet keeps its default behaviour.
     */
    private fun configureDialog(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                // skipCollapsed together with isHideable = false means the sheet never stops at
                // the peek height and cannot be hidden by dragging.
                skipCollapsed = true
                isDraggable = false
                isHideable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    @Composable
    override fun SetContent() {
        val viewModel: SbpViewModel = composeViewModel {
            DaggerSbpComponent.builder()
                .dataDependencies(DependenciesProvider.dataDependencies())
                .uiDependencies(DependenciesProvider.uiDependencies())
                .coreDependencies(DependenciesProvider.coreDependencies())
                .build()
                .sbpViewModel()
        }
        // These calls run on every recomposition and overwrite the view model's fields with the
        // same argument values each time.
        viewModel.setPaymentBinding(paymentBindingAdding)
        viewModel.setPaymentType(paymentType)
        // The constant key starts the collector once while SetContent stays in composition; every
        // event other than CloseClicked is ignored here.
        LaunchedEffect(true) {
            viewModel.eventFlow.collect {
                if (it == SbpEvent.CloseClicked) {
                    dismiss()
                }
            }
        }
        SbpBottomSheetContent(viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Behaviour setup waits for the show callback because the sheet view is looked up
            // inside the shown dialog.
            setOnShowListener { configureDialog(it) }
        }
    }
}
