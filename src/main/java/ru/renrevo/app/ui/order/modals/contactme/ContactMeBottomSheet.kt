/*
 * Shows an order's contact-me request as a bottom sheet whose content is a Compose screen driven
 * by ContactMeViewModel. The factory packs the order id and two flags into arguments, which are
 * read lazily and sent to the view model once as initial parameters. The screen renders the view
 * model's state and sends user actions back to it, while one-shot effects from the view model
 * close the sheet, optionally posting a result first.
 */
package ru.renrevo.app.ui.order.modals.contactme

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
import app.ui.binding.BottomSheetComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.res.ResourceIds
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeAction
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeBottomSheetScreen
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeEffect
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

/**
 * ContactMe BottomSheet
 */
class ContactMeBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    companion object {

        fun newInstance(
            orderId: String?,
            isCancelCall: Boolean?,
            isRequestCallAgain: Boolean?
        ): ContactMeBottomSheet {
            // Each of the three values is stored even when null, under the keys read back by the
            // lazy properties below.
            return ContactMeBottomSheet().apply {
                arguments = bundleOf(
                    "ORDER_ID" to orderId,
                    "IS_CANCEL_CALL" to isCancelCall,
                    "IS_REQUEST_CALL_AGAIN" to isRequestCallAgain,
                )
            }
        }
    }

    private val orderId: String? by lazy { arguments?.getString("ORDER_ID") }
    /**
     * Bundle.getBoolean returns false for a missing or null entry, so this is null only when there
     * are no arguments at all; a null flag passed to newInstance comes back as false.
     */
    private val isCancelCall: Boolean? by lazy {
        arguments?.getBoolean(
            "IS_CANCEL_CALL"
        )
    }
    private val isRequestCallAgain: Boolean? by lazy {
        arguments?.getBoolean(
            "IS_REQUEST_CALL_AGAIN"
        )
    }
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ContactMeViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Behavior is changed on show, when the dialog's internal sheet frame can be found; if the
        // frame lookup returns null, the sheet keeps its default behavior.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal: FrameLayout? =
                bottomSheetDialog.findViewById(ResourceIds.design_bottom_sheet)

            val behavior = bottomSheetInternal?.let { BottomSheetBehavior.from(it) }

            behavior?.let {

                // Together these settings keep the sheet fully open: the user cannot drag it down
                // or swipe it away, so it closes only through dismiss().
                behavior.skipCollapsed = true
                behavior.isDraggable = false
                behavior.isHideable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

            }
        }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): BottomSheetComposeHostBinding {
        // The parent is passed for layout params only; the returned root is not attached to it.
        return BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent only while the view model has no parameters, so one that survived recreation keeps
        // its status, and a new one gets them again.
        if (viewModel.state.value.requestParams == null) viewModel.onAction(
            ContactMeAction.InitialParams(
                orderId = orderId,
                isCancelCall = isCancelCall,
                isRequestCallAgain = isRequestCallAgain,
            )
        )
        val composeHostBinding = BottomSheetComposeHostBinding.bind(view)
        composeHostBinding.composeView.setContent {
            val state by viewModel.state.collectAsState()

            // Keyed on Unit, so collection starts once per composition and is not restarted on
            // recomposition.
            LaunchedEffect(Unit) {
                viewModel.events.collect { effect ->
                    when (effect) {
                        ContactMeEffect.SuccessRequest -> {
                            // The result is posted on the activity's fragment manager before
                            // dismissing, so any listener registered for this key is notified that
                            // the request succeeded.
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "CLOSE_CONTACT_ME_BOTTOM_SHEET",
                                bundleOf()
                            )
                            dismiss()
                        }

                        // Closes the sheet without posting any result.
                        ContactMeEffect.Dismiss -> {
                            dismiss()
                        }

                    }
                }
            }

            AppTheme {
                ContactMeBottomSheetScreen(
                    state = state,
                    action = { viewModel.onAction(it) }
                )
            }
        }
    }
}
