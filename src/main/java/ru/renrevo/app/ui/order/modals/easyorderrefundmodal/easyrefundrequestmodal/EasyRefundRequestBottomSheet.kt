/*
 * Shows a bottom-sheet dialog confirming a refund request, using text from the cached app strings.
 * When the dialog is shown, the sheet is forced fully expanded. The title and description are read
 * once in onViewCreated and passed to EasyRefundRequestContent. Both of that content's controls
 * call dismiss(). Every dismissal, not only the button tap, posts the
 * "REQUEST_EASY_REFUND_CLICK_OK" fragment result to the hosting activity's fragment manager.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal.easyrefundrequestmodal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding
import javax.inject.Inject
import app.api.AppCache
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class EasyRefundRequestBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    companion object {
        fun newInstance(): EasyRefundRequestBottomSheet {
            return EasyRefundRequestBottomSheet()
        }
    }

    @Inject
    lateinit var helperRepository: AppCache

    /**
     * The cast assumes the dialog comes from onCreateDialog. If the design_bottom_sheet container
     * is not found, nothing changes. skipCollapsed makes a downward drag hide the sheet instead of
     * stopping at peek height.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheet =
            (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Runs after the dialog is shown, when the sheet container view exists to be looked
            // up.
            setOnShowListener {
                expandBottomSheet(it)
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * The result carries an empty bundle, so listeners learn only that the sheet closed. It is
     * posted before super.onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        requireActivity().supportFragmentManager.setFragmentResult(
            "REQUEST_EASY_REFUND_CLICK_OK", bundleOf()
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the strings have not loaded, value is null, both texts become null, and their Text
        // elements are skipped. Later string updates are not picked up.
        val title = helperRepository.observeStrings().value?.orderTexts?.refundSuccess?.title
        val description = helperRepository.observeStrings().value?.orderTexts?.refundSuccess?.description

        val binding = ComposeHostBinding.bind(view)
        binding.composeView.setContent {
            AppTheme {
                EasyRefundRequestContent(
                    title,
                    description,
                    onClick = { dismiss() },
                )
            }
        }
    }
}
