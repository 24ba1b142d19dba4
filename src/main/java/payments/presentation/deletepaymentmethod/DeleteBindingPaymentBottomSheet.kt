/*
 * Shows a bottom sheet that asks the user to confirm removing a payment binding, and reports the
 * confirmation to the hosting screen. newInstance stores the binding id, the title and an optional
 * in-use flag in the fragment arguments, and lazy properties read them back. When the dialog is
 * shown, the sheet is forced fully open and locked in place. SetContent gets a view model from
 * ViewModelFactory and initialises it with the title and flag. It then turns screen events into
 * actions: Confirm posts the binding id as a fragment result before closing, while Dismiss and
 * Cancel only close the sheet.
 */
package payments.presentation.deletepaymentmethod

import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.res.ResourceIds
import payments.presentation.deletepaymentmethod.components.PaymentDeleteScreen
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet

/**
 * BottomSheet для удаления привязки способа оплаты.
 *
 * Запрашивает у пользователя подтверждение удаления способа оплаты.
 * После подтверждения отправляет результат через Fragment Result API.
 */
class DeleteBindingPaymentBottomSheet : BaseComposeBottomSheet() {

    companion object {

        /**
         * Создает новый экземпляр фрагмента.
         *
         * @param bindingId ID привязки для удаления
         * @param title Заголовок для отображения
         * @param isInUse Используется ли способ оплаты
         */
        fun newInstance(
            bindingId: String,
            title: String,
            isInUse: Boolean?,
        ): DeleteBindingPaymentBottomSheet {
            val fragment = DeleteBindingPaymentBottomSheet()
            val args = Bundle().apply {
                putString("bindingId", bindingId)
                putString("title_for_delete_binding", title)
                // The flag is stored only when it is non-null, so a missing key is how a null
                // isInUse is passed along.
                isInUse?.let { putBoolean("is_in_use_binding", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is null when the fragment was created without arguments, for example without
     * newInstance.
     */
    private val bindingId: String? by lazy { arguments?.getString("bindingId") }

    private val title: String? by lazy { arguments?.getString("title_for_delete_binding") }

    /**
     * The containsKey check is needed because getBoolean returns false for a missing key, which
     * would turn an unknown state into "not in use".
     */
    private val isInUse: Boolean? by lazy {
        if (arguments?.containsKey("is_in_use_binding") == true) {
            arguments?.getBoolean("is_in_use_binding")
        } else {
            null
        }
    }

    /**
     * The sheet view is expanded in the show listener because the view can only be found once the
     * dialog is shown.
     */
    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): BottomSheetDialog = BottomSheetDialog(requireContext(), theme).apply {
        // Добавляем слушатель для получения колбэков
        setOnShowListener { dialog ->
            expandBottomSheet(dialog)
        }
    }

    /**
     * If no view with FRAGMENT_ROOT_CONTAINER_ID is found, the sheet keeps its default behaviour.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheet = (dialogInterface as BottomSheetDialog)
            .findViewById<FrameLayout>(ResourceIds.FRAGMENT_ROOT_CONTAINER_ID)

        bottomSheet?.let { bottomSheetLayout ->
            val behavior = BottomSheetBehavior.from(bottomSheetLayout)
            // Настраиваем поведение панели
            behavior.skipCollapsed = true
            // With dragging and hiding turned off, a swipe cannot close the sheet, so it closes
            // only through the events handled in SetContent.
            behavior.isDraggable = false
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    @Composable
    override fun SetContent() {
        // ViewModelFactory is asked to create an instance only when the owner does not already
        // hold one.
        val viewModel = viewModel<DeletePaymentBindingViewModel>(
            factory = ViewModelFactory(),
        )

        // Инициализируем ViewModel с данными
        viewModel.init(
            title = title,
            isInUse = isInUse,
        )

        val onEvent: (PaymentDeleteEvent) -> Unit = { event ->
            when {
                event == PaymentDeleteEvent.Dismiss -> {
                    dismiss()
                }

                event == PaymentDeleteEvent.Confirm -> {
                    // requireParentFragment throws if the sheet is not hosted by a fragment. The
                    // result goes to the parent's parentFragmentManager under the key
                    // "DELETE_PAYMENT_BINDING", so a listener must be registered there. The id in
                    // the bundle may be null.
                    requireParentFragment()
                        .parentFragmentManager
                        .setFragmentResult(
                            "DELETE_PAYMENT_BINDING",
                            bundleOf("DELETE_PAYMENT_BINDING" to bindingId),
                        )
                    // The sheet is dismissed only after the result has been set, so the listener
                    // receives the id even though the sheet closes.
                    dismiss()
                }

                event == PaymentDeleteEvent.Cancel -> {
                    dismiss()
                }
            }
        }

        PaymentDeleteScreen(
            viewModel = viewModel,
            event = onEvent,
        )
    }
}
