/*
 * Shows a bottom sheet where the user rates an order, drawn in Compose over a view model built by
 * a Dagger component. newInstance packs the order data into the fragment arguments, lazy
 * properties read it back, and SetContent passes it both to the view model's initPreviewState and
 * to RenderFeedBackOrder as defaults. Each way out (close button, swiping the sheet hidden,
 * opening full feedback, or a successful rating) posts a fragment result on the activity's
 * fragment manager before dismissing. The argument keys written in newInstance must match the ones
 * the lazy readers use.
 */
package ru.renrevo.orders.feedback

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.analytics.DependencyHolder
import feedbackdi.DaggerFeedbackComponent
import java.time.LocalDate
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.order.RateOptions
import ru.renrevo.orders.feedback.compose.RenderFeedBackOrder

class FeedBackOrderBottomSheet : BaseComposeBottomSheet() {

    /**
     * Each create call builds a new component from the DependencyHolder providers and returns its
     * feedBackOrderViewModel, whatever modelClass was asked for.
     */
    class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DaggerFeedbackComponent.builder()
                .repositoryProvider(DependencyHolder.repositoryProvider)
                .mainToolsProvider(DependencyHolder.mainToolsProvider)
                .actionsProvider(DependencyHolder.actionsProvider)
                .build()
                .feedBackOrderViewModel() as T
        }
    }

    private val orderId by lazy { arguments?.getString("ORDER_ID") }
    private val numberId by lazy { arguments?.getString("NUMBER_ID") }
    /**
     * The safe cast turns a missing value, or one of another type, into null instead of throwing.
     */
    private val orderDate by lazy { arguments?.getSerializable("ORDER_DATE") as? LocalDate }
    private val productPictures by lazy {
        arguments?.getStringArrayList("PRODUCT_PICTURES")
    }
    private val selectedPositionRate by lazy {
        arguments?.getIntArray("SELECTED_POSITIONS_RATE")
    }
    private val optionsRate by lazy {
        arguments?.getSerializable("OPTIONS_RATE") as? RateOptions
    }
    /**
     * Bundle.getInt returns 0 when the key is absent or holds null, so this is null only when
     * arguments themselves are null; a null rateOrder passed to newInstance therefore reads back
     * as 0.
     */
    private val rateOrder by lazy {
        arguments?.getInt("RATE_ORDER")
    }
    /**
     * Falls back to false when the fragment has no arguments.
     */
    private val canRateLater by lazy {
        arguments?.getBoolean("CAN_RATE_LATER") ?: false
    }
    private val haveAnotherOrdersForRate by lazy {
        arguments?.getBoolean("HAVE_ANOTHER_ORDERS_FOR_RATE") ?: false
    }

    @Composable
    override fun SetContent() {
        // The view model is scoped to this fragment's store, so recomposition reuses the same
        // instance; initPreviewState below runs again on every composition of this scope.
        val model = viewModel<FeedBackOrderViewModel>(factory = ViewModelFactory())
        model.initPreviewState(
            orderId = orderId,
            number = numberId,
            orderDate = orderDate,
            productPictures = productPictures?.filterNotNull(),
            optionsRate = optionsRate,
            canRateLater = canRateLater,
            haveAnotherOrdersForRate = haveAnotherOrdersForRate
        )
        // Only the close path also calls hideFeedbackOnMain; the open and success paths just post
        // their own result key and dismiss.
        RenderFeedBackOrder(
            viewModel = model,
            onClickClose = {
                model.hideFeedbackOnMain()
                requireActivity().supportFragmentManager.setFragmentResult(
                    "CLOSE_FEEDBACK_RATE_ORDER_BOTTOM_SHEET",
                    bundleOf()
                )
                dismiss()
            },
            onSelectOpenFeedback = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "OPEN_FEEDBACK_FRAGMENT",
                    bundleOf()
                )
                dismiss()
            },
            rateByDefault = rateOrder,
            selectedCheckByDefault = selectedPositionRate?.toList(),
            rateOrderSuccess = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "CLOSE_RATE_ORDER_BY_SUCCESS",
                    bundleOf(
                        "ORDER_ID" to model.orderId,
                        "HAVE_ANOTHER_ORDERS_FOR_RATE" to model.haveAnotherOrdersForRate
                    )
                )
                dismiss()
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A swipe to hidden posts the same close result as the close button, but does not
                // call hideFeedbackOnMain.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "CLOSE_FEEDBACK_RATE_ORDER_BOTTOM_SHEET",
                        bundleOf()
                    )
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // Outside taps cannot cancel the sheet, so it leaves through the paths above that post a
        // result.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        fun newInstance(
            orderId: String?,
            number: String?,
            orderDate: LocalDate?,
            productPictures: ArrayList<String?>?,
            optionsRate: RateOptions?,
            rateOrder: Int?,
            selectedPositionsRate: IntArray?,
            canRateLater: Boolean,
            haveAnotherOrdersForRate: Boolean
        ) = FeedBackOrderBottomSheet().apply {
            // LocalDate and RateOptions go in as Serializable values, matching the getSerializable
            // reads above.
            arguments = bundleOf(
                "ORDER_ID" to orderId,
                "NUMBER_ID" to number,
                "ORDER_DATE" to orderDate,
                "PRODUCT_PICTURES" to productPictures,
                "RATE_ORDER" to rateOrder,
                "OPTIONS_RATE" to optionsRate,
                "SELECTED_POSITIONS_RATE" to selectedPositionsRate,
                "HAVE_ANOTHER_ORDERS_FOR_RATE" to haveAnotherOrdersForRate,
                "CAN_RATE_LATER" to canRateLater
            )
        }
    }
}
