package ru.renrevo.app.ui.payment.paymentmethodlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.PaymentMethodListBinding
import javax.inject.Inject
import repository.HelperRepository
import ru.renrevo.app.widgets.BaseBottomSheetFragment
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.payment.PaymentMethod
import ru.renrevo.core.model.payment.PaymentMethodItem

class PaymentMethodListDialog : BaseBottomSheetFragment<PaymentMethodListBinding>() {

    companion object {

        private const val EXTRA_METHODS = "EXTRA_METHODS"
        private const val EXTRA_SELECTED_METHOD = "EXTRA_SELECTED_METHOD"
        private const val EXTRA_ON_SELECT_CLICK_LISTENER = "EXTRA_ON_SELECT_CLICK_LISTENER"

        fun newInstance(
            methods: List<PaymentMethodItem>?,
            selectedMethod: PaymentMethod?,
            onSelectClickListener: (PaymentMethod?) -> Unit
        ): PaymentMethodListDialog {
            val fragment = PaymentMethodListDialog()
            // Every entry is stored as Serializable. The lazy readers below cast back with as?, so
            // a missing or mismatched entry becomes null rather than throwing.
            fragment.arguments = bundleOf(
                EXTRA_METHODS to methods,
                EXTRA_SELECTED_METHOD to selectedMethod,
                EXTRA_ON_SELECT_CLICK_LISTENER to onSelectClickListener
            )
            return fragment
        }

    }

    @Inject
    lateinit var helperRepository: HelperRepository


    /**
     * Lazy, so the arguments are read once, on first access.
     */
    private val methods: List<PaymentMethodItem>? by lazy {
        arguments?.getSerializable(EXTRA_METHODS) as? List<PaymentMethodItem>
    }

    private val selectedMethod: PaymentMethod? by lazy {
        arguments?.getSerializable(EXTRA_SELECTED_METHOD) as? PaymentMethod
    }

    private val onSelectClickListener: ((PaymentMethod?) -> Unit)? by lazy {
        arguments?.getSerializable(EXTRA_ON_SELECT_CLICK_LISTENER) as? ((PaymentMethod?) -> Unit)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { bottomSheetDialog ->
                (bottomSheetDialog as BottomSheetDialog).findViewById<FrameLayout>(com.renrevo.app.R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        // Opened fully expanded so the whole list shows without dragging.
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // Swiping the sheet away goes through dismissSheet, like onDismiss and
                        // onSelect.
                        addBottomSheetCallback(DismissOnHiddenCallback(this@PaymentMethodListDialog))
                    }
                }
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?) = PaymentMethodListBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PaymentMethodListBinding.bind(view).composeView.setContent {
            AppTheme {
                // Subtitle and title are passed by position, so their order must match the
                // parameter order. If no helper state exists, both become empty strings.
                PaymentMethodsListBottomSheet(
                    selectedMethod = selectedMethod,
                    onDismiss = { dismissSheet() },
                    methods = methods,
                    helperRepository.helperState().value?.info?.subtitle?.text.orEmpty(),
                    helperRepository.helperState().value?.info?.title?.text.orEmpty(),
                    onSelect = { method ->
                        onSelectClickListener?.invoke(method)
                        dismissSheet()
                    }
                )
            }
        }
    }

    /**
     * Reacts only to state changes. onSlide is intentionally empty.
     */
    class DismissOnHiddenCallback(
        private val dialog: PaymentMethodListDialog
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dialog.dismissSheet()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

}
