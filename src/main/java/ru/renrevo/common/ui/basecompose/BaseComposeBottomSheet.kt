/*
 * Hosts Compose content in a Material bottom sheet dialog that opens fully expanded.
 * onCreateDialog builds the dialog with the theme from getTheme. The inflated binding supplies the
 * ComposeView, and onViewCreated fills it with the subclass's SetContent wrapped in RenreVoTheme.
 * Once the dialog is shown, its show listener calls onShow to expand the sheet.
 */
package ru.renrevo.common.ui.basecompose

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as MyCardsBinding
import app.res.ResourceIds
import ru.renrevo.common.ui.core.RenreVoTheme
import resources.ThemeRes

abstract class BaseComposeBottomSheet : AppCompatDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, and cleared there so the fragment keeps no
     * reference to a destroyed view.
     */
    private var binding: MyCardsBinding? = null

    override fun getTheme(): Int {
        return ThemeRes.bottom_sheet_dialog_theme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was assigned in onCreateView, which the fragment lifecycle runs before
        // onViewCreated.
        binding?.composeView?.setContent {
            RenreVoTheme {
                SetContent()
            }
        }
    }

    // Switches the bottom sheet to the expanded state once the dialog is shown
    private fun onShow(di: DialogInterface) {
        val d = di as BottomSheetDialog
        // If no view with this id is found, the sheet keeps its default state.
        val bottomSheet = d.findViewById<FrameLayout>(ResourceIds.design_bottom_sheet)
        if (bottomSheet != null) {
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            // With skipCollapsed, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behaviour.skipCollapsed = true
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { di -> onShow(di) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MyCardsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Composable
    abstract fun SetContent()
}
