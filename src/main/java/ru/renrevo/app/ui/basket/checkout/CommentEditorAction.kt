/*
 * Opens a bottom sheet for editing the order comment, prefilled with the current order comment
 * text. The localized comment title serves as both heading and accept label, and the Boolean
 * argument decides whether the sheet is editable.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.MutableState
import res.R
import ru.renrevo.app.ui.order.view.CommentUiState
import ru.renrevo.app.widgets.compose.EditTextBottomSheet

/**
 * Opens the order comment editor sheet.
 */
internal class CommentEditorAction(
    private val fragment: CheckoutFragment,
    private val commentForOrder: MutableState<CommentUiState>
) : (Boolean) -> Unit {
    override fun invoke(cond: Boolean) {
        showCommentEditor(cond)
    }

    private fun showCommentEditor(cond: Boolean) = with(fragment) {
        with(requireContext()) {
            val title = getString(R.string.comment_title)
            // The sheet is handed to the view model rather than shown here, so how it appears is
            // up to the view model.
            viewModel.showEditTextSheet(
                EditTextBottomSheet.create(
                    title,
                    text = commentForOrder.value.text,
                    acceptText = title,
                    editable = cond
                )
            )
        }
    }
}
