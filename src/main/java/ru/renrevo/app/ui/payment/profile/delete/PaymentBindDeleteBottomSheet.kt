/*
 * Shows a Compose confirmation screen for deleting a payment binding inside a Material bottom
 * sheet dialog. newInstance packs the binding id, title and in-use flag into arguments.
 * onViewCreated passes the title and flag to the view model, renders its state and sends screen
 * actions back to it. The view model's events close the sheet, and a success event first publishes
 * the binding id to the host activity.
 */
package ru.renrevo.app.ui.payment.profile.delete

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetComposeHostBinding
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class PaymentBindDeleteBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    private val bindingId: String? by lazy {
        arguments?.takeIf { it.containsKey(BINDING_ID_ARG) }?.getString(BINDING_ID_ARG)
    }

    private val title: String? by lazy {
        arguments?.takeIf { it.containsKey(TITLE_ARG) }?.getString(TITLE_ARG)
    }

    /**
     * Without the containsKey check, getBoolean would return false for a missing key. newInstance
     * stores the flag only when it is non-null, so a null passed there reads back here as null,
     * not false.
     */
    private val isInUse: Boolean? by lazy {
        arguments?.takeIf { it.containsKey(IS_IN_USE_ARG) }?.getBoolean(IS_IN_USE_ARG)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PaymentBindDeleteViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The behavior is set up on show, because that is when the dialog's sheet container
            // can be found.
            setOnShowListener { setupBottomSheet(it) }
        }
    }

    private fun setupBottomSheet(di: DialogInterface) {
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // These settings keep the sheet open: it starts expanded and cannot be dragged,
            // collapsed or hidden by swiping.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?) =
        BottomSheetComposeHostBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before setContent, so the title and flag reach the view model before the
        // screen first collects its state.
        viewModel.onAction(PaymentBindDeleteAction.InitialState(title, isInUse))

        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.stateFlow.collectAsState()
            // Keyed on Unit, the collector starts once when the composition enters and is
            // cancelled when it leaves. Events other than the two dismiss kinds are ignored.
            LaunchedEffect(Unit) {
                viewModel.eventFlow.collect { event ->
                    if (event == PaymentBindDeleteEvent.Dismiss) {
                        dismiss()
                    } else if (event == PaymentBindDeleteEvent.DismissWithSuccess) {
                        // Listeners for the key DELETE_PAYMENT_BINDING on the activity's fragment
                        // manager receive the binding id before the sheet closes.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "DELETE_PAYMENT_BINDING",
                            bundleOf("DELETE_PAYMENT_BINDING" to bindingId)
                        )
                        dismiss()
                    }
                }
            }
            RenreVoTheme {
                PaymentBindDeleteScreen(
                    state = state,
                    action = { viewModel.onAction(it) }
                )
            }
        }
    }

    companion object {
        private const val BINDING_ID_ARG = "BINDING_ID_ARG"
        private const val TITLE_ARG = "TITLE_FOR_DELETE_BINDING_ARG"
        private const val IS_IN_USE_ARG = "IS_IN_USE_BINDING_ARG"

        fun newInstance(
            bindingId: String,
            title: String?,
            isInUse: Boolean?
        ): PaymentBindDeleteBottomSheet {
            return PaymentBindDeleteBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(BINDING_ID_ARG, bindingId)
                    // A null title is stored as a null string, so the title property reads it back
                    // as null.
                    putString(TITLE_ARG, title)
                    isInUse?.let { putBoolean(IS_IN_USE_ARG, it) }
                }
            }
        }
    }
}
