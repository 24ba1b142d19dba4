/*
 * Shows a bottom sheet where the user picks a new basket quantity for one product on a scrolling
 * wheel, with an optional in-stock label and up to two promotion rows above the buttons.
 * Everything it needs comes from the arguments Bundle written by newInstance and read lazily by
 * the fields. onViewCreated collects the wheel rows from ItemQuantitySelectionViewModel,
 * preselects the row matching the current basket quantity, and draws the Compose buttons. The
 * select button posts a QuantitySelectedContainer to the activity-scoped SelectionViewModel and
 * dismisses, with closeEvent deciding which analytics event onDismiss reports. The manual-entry
 * button hands the same arguments to ItemQuantitySelectionManuallyDialog.
 */
package ru.renrevo.app.ui.basket.selection

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsTracker
import app.res.AppResources
import coil.compose.AsyncImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.QuantityWheelPickerBinding
import app.dialog.ConfirmDialogFragment
import io.appmetrica.analytics.AppMetrica
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.divideToInt
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.roundUp
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.delivery.TypeItemWheelView
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.productshort.ActionProductShort

class ItemQuantitySelectionDialog : BaseThemedActivity<QuantityWheelPickerBinding>() {

    /**
     * Factory used only to get the activity-scoped SelectionViewModel in onOkClick, not for this
     * sheet's own view model.
     */
    @Inject
    lateinit var formatter: ViewModelProvider.Factory

    /**
     * Second analytics sink: trackEvent reports each event name both here and to AppMetrica.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Supplies the wheel rows and maps wheel positions and stock counts back to rows. It is built
     * lazily with viewModelFactory, not with formatter.
     */
    private val viewModel: ItemQuantitySelectionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ItemQuantitySelectionViewModel::class.java)
    }

    /**
     * The object the choice is about. It is passed back unchanged in the posted container and to
     * the manual sheet. newInstance always stores it, and the !! makes reading fail if the key is
     * missing.
     */
    private val arg: Serializable by lazy {
        arguments?.getSerializable(EXTRA_ARG)!!
    }

    /**
     * Quantity already in the basket, or 0 when the key is absent. With 0, onOkClick sends no
     * change event, and only rows whose choiceQuantities differ from it can be applied.
     */
    private val quantityBasket: Int by lazy {
        arguments?.getInt(EXTRA_QUANTITY_BASKET) ?: 0
    }

    private val dateRemains: DateRemains? by lazy {
        arguments?.getSerializable(EXTRA_DATE_REMAINS) as? DateRemains
    }

    private val userTag: String by lazy {
        arguments?.getString(EXTRA_TAG) ?: String.emptyString()
    }

    private val measure: String by lazy {
        arguments?.getString(EXTRA_MEASURE) ?: String.emptyString()
    }

    private val actions: List<ActionProductShort>? by lazy {
        arguments?.getSerializable(EXTRA_ACTIONS) as? List<ActionProductShort>
    }

    private val dataPack: DataPack? by lazy {
        arguments?.getSerializable(EXTRA_PACK_PLURALS_FORM) as? DataPack
    }

    /**
     * False when newInstance got a null isPack, because the key is then never written. Together
     * with quantityBasket it picks the preselected row.
     */
    private val isPack: Boolean by lazy {
        arguments?.getBoolean(EXTRA_IS_PACK) ?: false
    }

    /**
     * Set by inflateBinding and used by bindRemains and the stopScroll hookup. onViewCreated binds
     * its own local instance from the view it receives for the rest of its work.
     */
    private var binding: QuantityWheelPickerBinding? = null
    /**
     * Stays CLOSE unless onOkClick runs, so the close icon, a swipe or any other dismissal reports
     * CloseSmartBaraban.
     */
    private var closeEvent: EventClose = EventClose.CLOSE

    /**
     * Stores the inflated binding in the field before returning it, so bindRemains can reach the
     * label later.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): QuantityWheelPickerBinding {
        return QuantityWheelPickerBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    /** Opens expanded, so the sheet's button and manual entry show without a drag. */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Skipping the collapsed state means a downward drag hides the sheet instead of
            // stopping at a partial height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    /**
     * Runs on every dismissal path. The event name depends on whether onOkClick set closeEvent
     * just before calling dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (closeEvent) {
            EventClose.CLOSE -> trackEvent(AnalyticEvent.CloseSmartBaraban.toString())
            EventClose.APPLY_NEW_COUNT -> trackEvent(AnalyticEvent.EnterQuantity.toString())
        }

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = QuantityWheelPickerBinding.bind(view)

        // Установка фиксированной высоты для FrameLayout
        val frameLayoutLayoutParams = binding.frame.layoutParams
        // dpToPx scales by screen density, so at density 2.0 this is 384 px. The frame holds this
        // space until the first rows arrive, when it is set gone and the wheel is shown.
        frameLayoutLayoutParams.height = dpToPx(192).toInt() // Устанавливаем высоту в пикселях
        binding.frame.layoutParams = frameLayoutLayoutParams
        // Runs before any rows exist. Its label click asks the view model for an index only when
        // tapped.
        bindRemains()

        // Collection stops when the sheet leaves RESUMED and restarts on return. Each resume
        // therefore sets the wheel data and selection again from the flow.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getItemsFlow().collect {
                    // When several rows match, the last one wins, since each match overwrites the
                    // index.
                    var indexItemSelected = 0
                    val items = it.mapIndexed { index, item ->
                        if (item.choiceQuantities == quantityBasket && isPack == item.isPack) {
                            indexItemSelected = index
                        }
                        // The wheel gets only the row type, for colouring, and the display text.
                        // Full rows stay in the view model and are fetched by position later.
                        item.itemType to item.choiceQuantitiesDisplay
                    }
                    binding.wheel.data = items
                    // Index 0 counts as no match, so with no matching row, or a match in the first
                    // row, the wheel starts on the second row if there is one. For example, three
                    // rows and no match select position 1.
                    if (indexItemSelected == 0 && items.size > 1) {
                        indexItemSelected = 1
                    }
                    binding.wheel.selectedItemPosition = indexItemSelected
                    binding.frame.gone()
                    binding.wheel.show()
                }
            }
        }

        // Set on the field binding but reads the position from the local one. Each time scrolling
        // stops, the row under the selection is reported by its type, with DIVIDER counted the
        // same as ORANGE_TEXT.
        this.binding?.wheel?.stopScroll = {
            viewModel.getItemAt(binding.wheel.selectedItemPosition)?.itemType?.run {
                trackEvent(
                    when (this) {
                        TypeItemWheelView.BLACK_TEXT -> AnalyticEvent.SelectNotAccentQuantity.toString()
                        TypeItemWheelView.ORANGE_TEXT -> AnalyticEvent.SelectAccentQuantity.toString()
                        TypeItemWheelView.DIVIDER -> AnalyticEvent.SelectAccentQuantity.toString()
                    }
                )
            }
        }

        // Hands the view model the stock, pack and measure values read from the arguments.
        viewModel.subscribe(dateRemains, dataPack, measure)

        binding.composeView.setContent {
            AppTheme {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.size(16.dp))
                    // The block appears only for a non-empty list. take(2) limits it to the first
                    // two actions, with a divider drawn before the second.
                    actions?.takeIf { it.isNotEmpty() }?.run {
                        Column(
                            modifier = Modifier
                                .background(
                                    subBackgroundColor(),
                                    RoundedCornerShape(12.dp)
                                )
                        ) {
                            take(2).forEachIndexed { index, action ->
                                if (index > 0) {
                                    Divider(
                                        modifier = Modifier.padding(horizontal = 20.dp),
                                        color = borderColor()
                                    )
                                }
                                Spacer(modifier = Modifier.size(16.dp))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 20.dp)
                                        .noRippleClickable {
                                            // The tag check keeps fast repeated taps from stacking
                                            // confirmation dialogs. The dialog shows the action
                                            // name as title, its description as message, and only
                                            // an OK button.
                                            if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
                                                trackEvent(AnalyticEvent.ClickActionSmartBaraban.toString())
                                                ConfirmDialogFragment.Builder()
                                                    .setTitle(action.action ?: String.emptyString())
                                                    .setMessage(action.description ?: String.emptyString())
                                                    .setCancelVisible(false)
                                                    .setOkButtonRes(AppResources.MainResourceIds.buttonOk)
                                                    .build()
                                                    .show(childFragmentManager, "ConfirmationDialog")
                                            }
                                        },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                                ) {
                                    AsyncImage(
                                        model = action.icon,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(28.dp)
                                            .background(
                                                subBackgroundColor(),
                                                RoundedCornerShape(12.dp)
                                            ),
                                        contentScale = ContentScale.Crop
                                    )
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                    ) {
                                        // The description is cut to two lines with an ellipsis.
                                        // The full text is in the confirmation dialog opened by
                                        // tapping the row.
                                        Text(
                                            text = action.description ?: String.emptyString(),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                            style = textStyle(TextSize.TextSizeP(13.sp)),
                                        )
                                    }
                                    Image(
                                        painter = (painterResource(
                                            id = AppResources.DrawableIds.actionArrow
                                        )),
                                        contentDescription = null
                                    )
                                }
                                Spacer(modifier = Modifier.size(16.dp))
                            }
                        }
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Its state is remembered once as Enabled and never changed here, so the
                        // button stays tappable whatever the wheel shows.
                        ActionButton(
                            text = "Выбрать",
                            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                            mode = ActionButtonModes.Green(TypeHeightButton.L),
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .heightIn(min = 48.dp)
                                .padding(
                                    end = 8.dp
                                ),
                            onClick = {
                                onOkClick(binding)
                            }
                        )
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(
                                    subBackgroundColor(),
                                    RoundedCornerShape(12.dp)
                                )
                                .noRippleClickable {
                                    trackEvent(AnalyticEvent.EnterQuantityHand.toString())
                                    // Opens the manual-entry sheet with this sheet's values, in
                                    // the order this class's newInstance takes them. This sheet is
                                    // not dismissed here.
                                    fragmentNavigation.showBottomSheet(
                                        ItemQuantitySelectionManuallyDialog.newInstance(
                                            userTag,
                                            arg,
                                            dateRemains,
                                            measure,
                                            isPack,
                                            quantityBasket,
                                            dataPack,
                                            actions
                                        )
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = (painterResource(id = AppResources.DrawableIds.manualInput)),
                                contentDescription = null,
                                modifier = Modifier.size(width = 18.dp, height = 13.dp),
                                tint = mainTextColor()
                            )
                        }
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                }
            }
        }

        // The close icon only dismisses, so closeEvent stays CLOSE.
        binding.icon.setOnClickListener {
            onCloseClick()
        }

        // Reported each time the view is created, after all listeners and content are set up.
        trackEvent(AnalyticEvent.OpenSmartBaraban.toString())
    }

    /**
     * Only a row whose choiceQuantities is non-null and differs from quantityBasket produces a
     * result. For example, basket 3 with the wheel on 5 posts quantity 5 with oldQuantity 3 and an
     * increase event, while the wheel on 3 posts nothing.
     */
    private fun onOkClick(binding: QuantityWheelPickerBinding) {
        val itemForSelection =
            viewModel.getItemAt(binding.wheel.selectedItemPosition)?.takeIf { item ->
                item.choiceQuantities?.let { it != quantityBasket } ?: false
            }

        itemForSelection?.run {
            // Scoped to the activity, so the screen that opened this sheet can observe the result
            // after the sheet is gone.
            val selectionViewModel = ViewModelProvider(requireActivity(), formatter)
                .get(SelectionViewModel::class.java)
            // A product not yet in the basket (quantity 0) sends no change event.
            if (quantityBasket != 0) {
                sendQuantityChangeEvent(quantityBasket, choiceQuantities!!)
            }
            // postValue hands the value to the main thread later, so observers receive it after
            // dismiss has started.
            selectionViewModel.selectedItems.postValue(
                QuantitySelectedContainer(
                    tag = userTag,
                    quantity = choiceQuantities!!,
                    obj = arg,
                    isPack = itemForSelection.isPack,
                    oldQuantity = quantityBasket
                )
            )
        }

        // Set whether or not anything was posted, so pressing the select button always reports
        // EnterQuantity on dismiss.
        closeEvent = EventClose.APPLY_NEW_COUNT
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Shows the label only when showInStock is true. The text and the count the label jumps to
     * depend on inputType.
     */
    private fun bindRemains() {
        if (dateRemains?.showInStock == true) {
            dateRemains?.quantity?.toDouble()?.let { quantityRemains ->
                val remains = when (dateRemains?.inputType) {
                    InputType.ITEM_BASED -> {
                        // Count is the stock passed through roundUp to whole pieces, and that same
                        // number appears in the text.
                        quantityRemains.roundUp(0)?.toInt()?.let {
                            Pair(
                                it,
                                "В наличии $it шт"
                            )
                        }
                    }

                    InputType.WEIGHT_BASED -> {
                        // Below one kilogram the stock is shown in grams, so 0.5 becomes 500.
                        // Otherwise it is shown in kilograms with up to two decimals.
                        val quantityStr = if (quantityRemains < 1) {
                            getString(
                                AppResources.MainResourceIds.remainsGrams,
                                (1000 * quantityRemains).roundUp(0)?.toInt() ?: 0
                            )
                        } else {
                            getString(
                                AppResources.MainResourceIds.remainsKilograms,
                                quantityRemains.formatUpToTwoDecimals()
                            )
                        }
                        Pair(
                            (quantityRemains * 10).roundUp(0)?.toInt() ?: 0,
                            "В наличии $quantityStr"
                        )
                    }

                    InputType.ITEM_WEIGHT_BASED -> {
                        // Without a positive average weight no piece count is derived, so no label
                        // text or click is set.
                        val averageWeight = dateRemains?.avgWeight ?: 0.0
                        if (averageWeight > 0.0) {
                            // Piece count is the stock divided by the average weight via
                            // divideToInt, shown as pieces in the text.
                            val quantity = quantityRemains.divideToInt(dateRemains?.avgWeight)
                            Pair(
                                quantity,
                                "В наличии $quantity шт"
                            )
                        } else {
                            null
                        }
                    }

                    // With no inputType nothing is set, and the label keeps whatever visibility
                    // the layout gave it.
                    null -> null
                }

                // Tapping the label moves the wheel to the row for that count when the view model
                // finds one. If it finds none, the tap does nothing.
                remains?.run {
                    binding?.label?.text = this.second
                    binding?.label?.show()
                    binding?.label?.setOnClickListener {
                        viewModel.findIndexByCount(remains.first)?.let {
                            binding?.wheel?.selectedItemPosition = it
                        }
                    }
                }
            }
        } else {
            // With showInStock false or missing, the label is hidden.
            binding?.label?.hide()
        }
    }

    /**
     * Converts with the current display density, so the result grows with screen density.
     */
    private fun dpToPx(dps: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dps.toFloat(),
            resources.displayMetrics
        )
    }

    /**
     * Records how the sheet is being closed, so onDismiss can pick the matching analytics event.
     */
    private enum class EventClose {
        CLOSE,
        APPLY_NEW_COUNT
    }

    /**
     * Every named event goes to both AppMetrica and the injected tracker.
     */
    private fun trackEvent(eventName: String) {
        AppMetrica.reportEvent(eventName)
        analytics.trackEvent(eventName)
    }

    /**
     * Equal quantities send nothing. A smaller new quantity is WeightReduce and a larger one
     * IweightNcrease, reported only to AppMetrica as a parameter of WeightChangeToBasket.
     */
    private fun sendQuantityChangeEvent(oldQuantity: Int, quantity: Int) {
        if (oldQuantity == quantity) {
            return
        }
        val quantityChanged = if (oldQuantity > quantity) {
            AnalyticParameters.WeightReduce
        } else {
            AnalyticParameters.IweightNcrease
        }
        AppMetrica.reportEvent(
            AnalyticEvent.WeightChangeToBasket.toString(),
            AnalyticEvent.WeightChangeToBasket.buildParams(listOf(quantityChanged))
        )
    }

    /**
     * The keys are private, so newInstance is the only writer of the Bundle the lazy fields read.
     */
    companion object {

        private const val EXTRA_ARG = "EXTRA_ARG"
        private const val EXTRA_QUANTITY_BASKET = "EXTRA_QUANTITY_BASKET"
        private const val EXTRA_DATE_REMAINS = "EXTRA_DATE_REMAINS"
        private const val EXTRA_TAG = "EXTRA_TAG"
        private const val EXTRA_MEASURE = "EXTRA_MEASURE"
        private const val EXTRA_ACTIONS = "EXTRA_ACTIONS"
        private const val EXTRA_PACK_PLURALS_FORM = "EXTRA_PACK_PLURALS_FORM"
        private const val EXTRA_IS_PACK = "EXTRA_IS_PACK"

        /**
         * Optional values are written only when present: isPack when non-null, dataPack when
         * non-null, and actions when non-empty, copied into an ArrayList so the Bundle holds a
         * Serializable list. A null measure is read back as an empty string, and a null
         * dateRemains as null.
         */
        fun newInstance(
            tag: String,
            arg: Serializable,
            dateRemains: DateRemains?,
            measure: String?,
            isPack: Boolean?,
            quantityBasket: Int,
            dataPack: DataPack?,
            actions: List<ActionProductShort>?
        ): ItemQuantitySelectionDialog {
            val dialog = ItemQuantitySelectionDialog()
            val args = Bundle()
            isPack?.let {
                args.putBoolean(EXTRA_IS_PACK, it)
            }
            args.putSerializable(EXTRA_DATE_REMAINS, dateRemains)
            args.putSerializable(EXTRA_ARG, arg)
            args.putString(EXTRA_TAG, tag)
            args.putString(EXTRA_MEASURE, measure)
            args.putInt(EXTRA_QUANTITY_BASKET, quantityBasket)
            dataPack?.let {
                args.putSerializable(EXTRA_PACK_PLURALS_FORM, it)
            }
            actions?.takeIf { it.isNotEmpty() }?.run {
                args.putSerializable(EXTRA_ACTIONS, ArrayList(this))
            }
            dialog.arguments = args
            return dialog
        }
    }
}
