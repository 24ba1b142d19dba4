/*
 * Shows the contact-me bottom sheet for one order. The fragment reads the order id and two mode
 * flags from its arguments, builds its view model from the three dependency APIs, and passes those
 * values to it once. It then hands rendering to the compose renderer, along with back and close
 * callbacks.
 */
package ru.renrevo.orders.contactme

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import dependencies.ContactMeDependencies
import injection.ComponentProvider
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.common.ui.basecompose.composeViewModel
import ru.renrevo.orders.contactme.compose.renderBottomSheetWithViewModel

class ContactMeBottomSheet : BaseComposeBottomSheet() {

    private val orderId: String? by lazy { arguments?.getString("ORDER_ID") }
    /**
     * The flags are read lazily from the arguments written by newInstance. Bundle.getBoolean
     * yields false when the key is missing or holds null, so the flags are null only when
     * arguments itself is null.
     */
    private val isCancelCall: Boolean? by lazy { arguments?.getBoolean("IS_CANCEL_CALL") }
    private val isRequestCallAgain: Boolean? by lazy { arguments?.getBoolean("IS_REQUEST_CALL_AGAIN") }

    @Composable
    override fun SetContent() {
        val viewModel: ContactMeViewModel = composeViewModel {
            ComponentProvider
                .builder()
                .coreApi(ContactMeDependencies.coreApi())
                .dataApi(ContactMeDependencies.dataApi())
                .uiApi(ContactMeDependencies.uiApi())
                .build()
                .contactMeViewModel()
        }
        // Each call replaces the state with the initial variant chosen by the flags, so it is made
        // only while the view model has no state yet.
        if (viewModel.state.value == null) {
            viewModel.setParams(orderId, isCancelCall, isRequestCallAgain)
        }
        renderBottomSheetWithViewModel(
            viewModel = viewModel,
            onClickBack = { onClickBack() },
            onClose = {
                // Tell the host screen that the sheet was closed
                requireActivity().supportFragmentManager.setFragmentResult("CLOSE_CONTACT_ME_BOTTOM_SHEET", bundleOf())
                onClickBack()
            }
        )
    }

    companion object {
        /**
         * A flag passed as null is read back as false. For example, ("42", null, true) starts the
         * sheet in RequestCallAgain.
         */
        fun newInstance(orderId: String?, isCancelCall: Boolean?, isRequestCallAgain: Boolean?): ContactMeBottomSheet {
            val args = bundleOf(
                "ORDER_ID" to orderId,
                "IS_CANCEL_CALL" to isCancelCall,
                "IS_REQUEST_CALL_AGAIN" to isRequestCallAgain
            )
            return ContactMeBottomSheet().apply { arguments = args }
        }
    }

}
