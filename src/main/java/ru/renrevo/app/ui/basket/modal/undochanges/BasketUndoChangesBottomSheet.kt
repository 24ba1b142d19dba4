/*
 * Shows a bottom sheet asking whether to undo the latest basket order-setting changes.
 * onCreateDialog builds a BottomSheetDialog that opens fully expanded once shown. onViewCreated
 * fills the host layout's compose view with BasketUndoChangesModal. "No" only dismisses the sheet.
 * "Yes, undo" posts an empty result under "REQUEST_BASKET_UNDO_CHANGES_MODAL" on the activity's
 * fragment manager, logs a tap and dismisses, so the undo itself happens wherever that key is
 * listened for.
 */
package ru.renrevo.app.ui.basket.modal.undochanges

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetComposeHostBinding
import app.res.DrawableIds
import app.res.ResourceIds
import javax.inject.Inject
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyleOf

class BasketUndoChangesBottomSheet :
    BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * Field injection: it must be set before confirmUndoChanges runs, or reading the lateinit
     * field throws.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    companion object {
        /**
         * Takes no arguments, so the sheet carries no state about which changes would be undone.
         */
        fun create(): BasketUndoChangesBottomSheet =
            BasketUndoChangesBottomSheet()
    }

    /**
     * The result goes through the activity's supportFragmentManager, not this component's own
     * manager, so the listener must be registered on the activity's manager under the same key
     * string.
     */
    private fun confirmUndoChanges() {
        // Tells the caller that the user confirmed undoing the changes
        requireActivity().supportFragmentManager.setFragmentResult(
            "REQUEST_BASKET_UNDO_CHANGES_MODAL",
            bundleOf(),
        )
        // Logged after the result is posted, so tracking runs only on confirmation, never on
        // cancel.
        analytics.trackBannerTap()
        // Dismissing last means the result and the log call are both issued before the sheet
        // closes.
        dismiss()
    }

    /**
     * Extension on the dialog so it can look up the sheet container by id inside the dialog's own
     * view tree.
     */
    private fun BottomSheetDialog.expandSheet() {
        val bottomSheet = findViewById<FrameLayout>(ResourceIds.bottomSheetContainer)
        // If the container isn't found, the sheet keeps the behavior's default state and nothing
        // else changes.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }

    /**
     * Uses the component's theme so the dialog matches the styling chosen for this sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Expansion waits for the show callback because the container view is not looked up until
        // the dialog is showing.
        dialog.setOnShowListener { di: DialogInterface? ->
            (di as BottomSheetDialog).expandSheet()
        }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): BottomSheetComposeHostBinding {
        // Passing false keeps the inflated root unattached; the caller is left to add it to
        // parent.
        return BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the given root view again to reach composeView, then sets the Compose content on
        // it.
        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            AppTheme {
                BasketUndoChangesModal(
                    onClickConfirm = { confirmUndoChanges() },
                    onClickCancel = { dismiss() },
                )
            }
        }
    }
}

/**
 * Stateless layout: all behavior comes from the two callbacks passed in by the sheet.
 */
@Composable
private fun BasketUndoChangesModal(
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Sheet top bar with null as its second argument and an empty content lambda, so it adds
        // no extra content here.
        TopBarBottomSheet(
            Modifier
                .padding(top = 8.dp),
            null,
        ) {
        }

        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(DrawableIds.illustrationUndoChanges),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Title asks whether to undo the latest changes; long text is cut with an ellipsis.
        Text(
            text = "Отменить последние изменения?",
            modifier = Modifier
                .padding(horizontal = 16.dp),
            overflow = TextOverflow.Ellipsis,
            style = textStyleOf(TextSize.Title(20.sp)),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Centered body text says the prompt appears after quick changes to order settings and
        // offers to restore the previous basket settings.
        Text(
            text = "Мы показали эту кнопку, потому что вы сделали быстрые изменения в настройках заказа. Хотите отменить их и вернуться к прошлым настройкам корзины?",
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = textStyleOf(TextSize.Body(16.sp)),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(32.dp))

        ActionButtonText(
            text = "Нет",
            onClick = onClickCancel,
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
            mode = ActionButtonModes.Soft(TypeHeightButton.L),
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Green mode marks confirmation as the main action, placed below the soft-styled cancel
        // button.
        ActionButtonText(
            text = "Да, отменить",
            onClick = onClickConfirm,
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
            mode = ActionButtonModes.Green(TypeHeightButton.L),
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        // Bottom spacing keeps the confirm button clear of the sheet's lower edge.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
