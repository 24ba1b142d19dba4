/*
 * Arguments written by newInstance are read in onCreate into the view model, which then builds its
 * first state. While the screen is started, a Reset event rebuilds that state. The Compose content
 * renders the state and forwards every text change as an action. Done runs onConfirm, which posts
 * the quantity to the activity-scoped SelectionViewModel only when it differs from the basket
 * quantity, then confirms and closes. Each dismissal reports Dismiss.
 */
package ru.renrevo.app.ui.basket.selection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.productshort.ActionProductShort

/**
 * Manual entry of the quantity the wheel dialog offers: the typed value is checked against the
 * product's first drum and, once valid, goes to the opener as the wheel's selection would.
 */
class ItemQuantitySelectionManuallyDialog : BaseThemedActivity<ViewBinding>() {

    /**
     * This factory builds the shared SelectionViewModel in onConfirm.
     */
    @Inject
    lateinit var formatter: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Built on first use, which happens in onCreate after super.onCreate has run.
     */
    private val viewModel: ItemQuantitySelectionManualViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ItemQuantitySelectionManualViewModel::class.java)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The binding's root is this ComposeView, created from the inflater's context.
        val composeView = ComposeView(layoutInflater.context)
        composeView.setContent { AppTheme { Content() } }
        return ViewBinding { composeView }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // The safe cast gives null instead of throwing when the argument is missing or has another
        // type.
        viewModel.dateRemains = args.getSerializable(EXTRA_DATE_REMAINS) as? DateRemains
        // The DataPack is stored under the pack plurals key and is absent when newInstance
        // received null.
        viewModel.dataPack = args.getSerializable(EXTRA_PACK_PLURALS_FORM) as? DataPack
        // Only the first drum is used. It is null when dateRemains is null or has no drums, and it
        // must be set before refreshState.
        viewModel.drum = viewModel.dateRemains?.drum?.firstOrNull()
        // The state is refreshed after all three fields are set, so the first state reflects them.
        viewModel.refreshState()
        lifecycleScope.launch {
            // Collection runs only while the screen is at least STARTED, and it restarts on each
            // return to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Reset rebuilds the state from the same three fields.
                viewModel.events.collect { if (it == SelectionAction.Reset) viewModel.refreshState() }
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun Content() {
        // Each new state causes a recomposition.
        val state by viewModel.state.collectAsState()
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = state.headerText)
            state.subText?.let { Text(text = it) }
            OutlinedTextField(
                value = state.msgEditText,
                onValueChange = { viewModel.onAction(SelectionEvent.OnValueChangeTextCode(it)) },
                placeholder = { state.msgEditHint?.let { Text(text = it) } },
                isError = state.errorMessage.isNotEmpty(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
            )
            if (state.errorMessage.isNotEmpty()) {
                Text(text = state.errorMessage, color = AppColors.error())
            }
            ActionButton(
                text = "Готово",
                state = mutableStateOf(if (state.doneBtn) ActionButtonStates.Enabled else ActionButtonStates.Disabled),
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                onClick = { if (state.doneBtn) onConfirm(state.selectedPosition) }
            )
        }
    }

    /** Hands the checked quantity to the opener the same way the wheel dialog does. */
    private fun onConfirm(quantity: Int) {
        val args = requireArguments()
        // getInt returns 0 when the key is missing, but newInstance always writes it.
        val quantityBasket = args.getInt(EXTRA_QUANTITY_BASKET)
        // When the typed quantity equals the basket quantity, for example 3 and 3, nothing is
        // posted, though the dialog still confirms and closes.
        if (quantity != quantityBasket) {
            // The view model is scoped to the activity, so the opener shares it. postValue
            // delivers the value later on the main thread.
            ViewModelProvider(requireActivity(), formatter).get(SelectionViewModel::class.java)
                .selectedItems.postValue(
                    QuantitySelectedContainer(
                        tag = args.getString(EXTRA_TAG).orEmpty(),
                        quantity = quantity,
                        obj = args.getSerializable(EXTRA_ARG)!!,
                        isPack = false,
                        oldQuantity = quantityBasket
                    )
                )
        }
        // Confirm is sent only after the result has been posted.
        viewModel.onAction(SelectionEvent.Confirm)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model hears Dismiss before the superclass handles the dismissal.
        viewModel.onAction(SelectionEvent.Dismiss)
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * These are the bundle keys shared by newInstance and the readers in onCreate and
         * onConfirm.
         */
        private const val EXTRA_ARG = "EXTRA_ARG"
        private const val EXTRA_QUANTITY_BASKET = "EXTRA_QUANTITY_BASKET"
        private const val EXTRA_DATE_REMAINS = "EXTRA_DATE_REMAINS"
        private const val EXTRA_TAG = "EXTRA_TAG"
        private const val EXTRA_MEASURE = "EXTRA_MEASURE"
        private const val EXTRA_ACTIONS = "EXTRA_ACTIONS"
        private const val EXTRA_PACK_PLURALS_FORM = "EXTRA_PACK_PLURALS_FORM"
        private const val EXTRA_IS_PACK = "EXTRA_IS_PACK"

        fun newInstance(
            tag: String,
            arg: Serializable,
            dateRemains: DateRemains?,
            measure: String?,
            isPack: Boolean?,
            quantityBasket: Int,
            dataPack: DataPack?,
            actions: List<ActionProductShort>?
        ): ItemQuantitySelectionManuallyDialog {
            val args = Bundle()
            // The key is written only for a non-null value, so its absence stands for null.
            isPack?.let { args.putBoolean(EXTRA_IS_PACK, it) }
            // The value is put even when null, and reading it back then yields null.
            args.putSerializable(EXTRA_DATE_REMAINS, dateRemains)
            args.putSerializable(EXTRA_ARG, arg)
            args.putString(EXTRA_TAG, tag)
            args.putString(EXTRA_MEASURE, measure)
            args.putInt(EXTRA_QUANTITY_BASKET, quantityBasket)
            dataPack?.let { args.putSerializable(EXTRA_PACK_PLURALS_FORM, it) }
            // The list is copied into an ArrayList so it can be stored as Serializable, and it is
            // stored only when non-empty.
            actions?.takeIf { it.isNotEmpty() }?.let { args.putSerializable(EXTRA_ACTIONS, ArrayList(it)) }
            // The arguments are attached before the instance is returned.
            return ItemQuantitySelectionManuallyDialog().apply { arguments = args }
        }
    }
}
