/*
 * Shows a bottom sheet with an order payment status text and tells the activity when the sheet
 * closes. onViewCreated asks the view model to load the text, then collects its status flow inside
 * the Compose view, so the dialog redraws when the text arrives. The close button calls dismiss(),
 * and onDismiss then posts an empty fragment result to the activity's fragment manager.
 */
package ru.renrevo.app.ui.order.details.orderPayStatus

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as FragmentModalHowItWorkBinding
import ru.renrevo.app.widgets.BaseBottomSheet

class OrderPayStatusBottomSheet : BaseBottomSheet() {

    companion object {
        fun newInstance() = OrderPayStatusBottomSheet()
    }

    /**
     * Built on first access and scoped to this sheet, so the same instance survives recreation of
     * the view.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            OrderPayStatusViewModel::class.java
        )
    }

    override fun inflateContent(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentModalHowItWorkBinding {
        return FragmentModalHowItWorkBinding.inflate(layoutInflater, parent, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Listeners registered on the activity's fragment manager under this key receive an empty
        // bundle each time the dialog is dismissed, not only through the close button.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ORDER_PAY_STATUS_BOTTOM_SHEET_REQUEST",
            bundleOf()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentModalHowItWorkBinding.bind(view)
        // The status starts as an empty string, so the first frame shows an empty description
        // until the launched load sets the value.
        viewModel.onInitial()
        binding.composeView.setContent {
            val status = viewModel.status.collectAsState()
            renderOrderPayStatus(
                description = status.value
            ) {
                dismiss()
            }
        }
    }
}
