/*
 * A bottom sheet fragment that keeps an order id in its arguments and builds a
 * RepeatOrderViewModel through a Dagger component. It passes the id to that view model and leaves
 * drawing to RepeatOrderBottomSheetRender. When the repeat succeeds, it posts an empty fragment
 * result under "REPEAT_ORDER_SUCCESS" on the activity's fragment manager and then dismisses
 * itself.
 */
package ru.renrevo.orders.repeatOrder

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.DependencyHolder
import repeatorderdi.DaggerRepeatOrderComponent
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet

class RepeatOrderBottomSheet : BaseComposeBottomSheet() {

    companion object {
        private const val ORDER_ID = "ORDER_ID"

        /**
         * The id goes into the arguments bundle rather than a field, so it is restored when the
         * system recreates the fragment. A null id is stored as is.
         */
        fun newInstance(orderId: String?): RepeatOrderBottomSheet {
            val repeatOrderBottomSheet = RepeatOrderBottomSheet()
            repeatOrderBottomSheet.arguments = bundleOf(ORDER_ID to orderId)
            return repeatOrderBottomSheet
        }
    }

    /**
     * The id is read once, on first use. It is null if there are no arguments or the stored id was
     * null.
     */
    private val orderId by lazy {
        arguments?.getString(ORDER_ID)
    }

    @Composable
    override fun SetContent() {
        // SetContent runs again on every recomposition, so the id may be set many times with the
        // same value on the one view model.
        val viewModel = viewModel<RepeatOrderViewModel>(factory = ViewModelFactory())
        viewModel.orderId = orderId
        RepeatOrderBottomSheetRender(viewModel,
            onClickClose = {
                dismiss()
            },
            repeatOrderSuccess = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "REPEAT_ORDER_SUCCESS",
                    bundleOf()
                )
                dismiss()
            })
    }

    /**
     * The factory ignores modelClass and always returns the view model built by the component,
     * cast to T without a check.
     */
    internal class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
        ): T {
            return DaggerRepeatOrderComponent.builder()
                .presentationDependency(
                    DependencyHolder.repositoryProvider
                )
                .mainToolsProvider(DependencyHolder.mainToolsProvider)
                .actionsProvider(DependencyHolder.actionsProvider)
                .build().viewModel() as T
        }
    }
}
