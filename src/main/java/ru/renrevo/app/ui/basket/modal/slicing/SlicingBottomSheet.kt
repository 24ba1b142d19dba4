/*
 * Shows the slicing screen as a bottom-sheet dialog whose content is drawn with Compose. When the
 * dialog appears, the sheet is opened fully expanded and fixed there. onViewCreated renders
 * SlicingScreen from the view model's state flow and sends user actions back to the view model. A
 * CloseModal effect from the view model dismisses the sheet.
 */
package ru.renrevo.app.ui.basket.modal.slicing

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
import app.ui.binding.ComposeHostBinding
import ru.renrevo.app.ui.basket.modal.slicing.components.SlicingScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class SlicingBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Built on first access, which happens inside the composition set up in onViewCreated, so the
     * provider is asked only once the view exists.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SlicingViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Expansion waits for the show listener because the sheet's container view is looked
            // up through the shown dialog.
            setOnShowListener { dialogInterface ->
                expandBottomSheet(dialogInterface)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ComposeHostBinding.bind(view).composeView.setContent {
            val state: SlicingUiState by viewModel.state.collectAsState()

            // Keyed on Unit so effect collection starts once and is not restarted by
            // recompositions caused by state changes.
            LaunchedEffect(Unit) {
                viewModel.effects.collect {
                    when (it) {
                        SlicingEffect.CloseModal -> dismiss()
                    }
                }
            }

            RenreVoTheme {
                SlicingScreen(
                    state = state,
                    action = { viewModel.onAction(it) }
                )
            }
        }
    }

    companion object {
        fun create() = SlicingBottomSheet()

        // Configures the sheet's behaviour and opens it fully expanded once the dialog is shown
        private fun expandBottomSheet(dialogInterface: DialogInterface) {
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // If the container view is not found, nothing is configured and the sheet keeps its
            // default behaviour.
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // With collapsing skipped and dragging and hiding turned off, the user cannot
                // swipe the sheet down.
                behavior.skipCollapsed = true
                behavior.isDraggable = false
                behavior.isHideable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
