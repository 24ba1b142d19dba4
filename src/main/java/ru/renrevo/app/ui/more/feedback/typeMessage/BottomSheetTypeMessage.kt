/*
 * Shows a bottom sheet dialog with Compose content where the user picks how to send feedback. The
 * Type given to newInstance is read back from arguments and passed to the view model's
 * loadTypeList. The view model's state drives TypeMessageModal, and user actions go back through
 * onActionFeedback. The view model's events end the flow. SendFeedback publishes its
 * FeedbackMethod as a fragment result on the activity's fragment manager. ShowError shows the
 * failure instead. Both events then dismiss the sheet.
 */
package ru.renrevo.app.ui.more.feedback.typeMessage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.ui.more.feedback.FeedBackTypeSelectedViewModel
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.feedback.Type
import androidx.core.os.bundleOf

class BottomSheetTypeMessage : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {
    /**
     * Arguments are read only on first access, in onViewCreated. The value is null if the key is
     * missing or the stored value is not a Type.
     */
    private val feedbackTypeLazy = lazy { arguments?.getSerializable(ARG_FEEDBACK_TYPE) as? Type }

    /**
     * The view model is built on first use from viewModelFactory, with this screen as the store
     * owner.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory)[FeedBackTypeSelectedViewModel::class.java]
    }

    private val feedbackType by feedbackTypeLazy
    private val viewModel by viewModelLazy

    companion object {
        private const val ARG_FEEDBACK_TYPE = "ARG_FEEDBACK_TYPE"

        /**
         * A null listType is still stored under the key, so feedbackType later reads back as null.
         */
        fun newInstance(listType: Type?): BottomSheetTypeMessage {
            return BottomSheetTypeMessage().apply {
                arguments = bundleOf(ARG_FEEDBACK_TYPE to listType)
            }
        }

        /**
         * The cast relies on onCreateDialog always returning a BottomSheetDialog. If the
         * design_bottom_sheet container is not found, the behaviour is left untouched.
         */
        private fun DialogInterface.configureBottomSheet() {
            val dialog = this as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(it)

                // The sheet opens fully expanded at its content height. Because collapse is
                // skipped, dragging it down hides it rather than stopping half-way.
                with(behavior) {
                    isFitToContents = true
                    isHideable = true
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet is configured in the show listener so the container lookup runs once the
        // dialog is on screen.
        dialog.setOnShowListener {
            it.configureBottomSheet()
        }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the content is set, so the first collected state may already
        // reflect it.
        viewModel.loadTypeList(feedbackType)

        // The already-inflated view is bound again only to reach its composeView.
        CatalogGridAllRecommendationBinding.bind(view).composeView.apply {
            setContent {
                RenreVoTheme(darkTheme = false) {
                    val state by viewModel.state.collectAsState()

                    // The constant key starts event collection once when this content enters
                    // composition and cancels it when the content leaves.
                    LaunchedEffect(true) {
                        viewModel.events.collect { event ->
                            when (event) {
                                is TypeSelectionEvent.SendFeedback -> {
                                    // The same string is the request key and the bundle key, so
                                    // the listener must read the FeedbackMethod under that name.
                                    requireActivity().supportFragmentManager.setFragmentResult(
                                        "BOTTOM_SHEET_TYPE_MESSAGE",
                                        bundleOf("BOTTOM_SHEET_TYPE_MESSAGE" to event.feedbackMethod)
                                    )
                                    dismiss()
                                }
                                is TypeSelectionEvent.ShowError -> {
                                    // The failure is shown on the activity, so it stays visible
                                    // after the sheet is dismissed.
                                    requireActivity().showFailure(event.failure)
                                    dismiss()
                                }
                            }
                        }
                    }

                    TypeMessageModal(
                        states = state,
                        action = { viewModel.onActionFeedback(it) }
                    )
                }
            }
        }
    }
}
