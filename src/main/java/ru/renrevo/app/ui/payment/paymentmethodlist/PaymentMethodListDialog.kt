/*
 * Shows a bottom sheet where the user picks one payment method and confirms it. newInstance puts
 * the method list and the current selection into fragment arguments and keeps the callback in a
 * field. Lazy properties read these back when the Compose content first needs them. When shown,
 * the sheet is forced open to full height and closes itself once dragged to hidden. The Compose
 * screen keeps its own selection, changed by row taps, and only the Select button passes that
 * selection to the callback and closes the sheet.
 */
package ru.renrevo.app.ui.payment.paymentmethodlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrevo.app.R
import databinding.PaymentMethodListBinding
import javax.inject.Inject
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.app.domain.model.payment.toPaymentMethodUIO
import ru.renrevo.app.core.platform.BaseBottomSheetFragment
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.AppTypography
import ru.renrevo.common.ui.core.accentColor
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.common.ui.core.cardBackgroundColor
import ru.renrevo.common.ui.core.infoBackgroundColor
import ru.renrevo.core.model.payment.PaymentMethod
import ru.renrevo.core.model.payment.PaymentMethodItem

class PaymentMethodListDialog : BaseBottomSheetFragment<PaymentMethodListBinding>() {

    companion object {

        private const val EXTRA_METHODS = "EXTRA_METHODS"
        private const val EXTRA_SELECTED_METHOD = "EXTRA_SELECTED_METHOD"
        private const val EXTRA_ON_SELECT_CLICK_LISTENER = "EXTRA_ON_SELECT_CLICK_LISTENER"

        /**
         * This is the only place the callback gets set, so a dialog built any other way has none
         * and Select just closes the sheet.
         */
        fun newInstance(
            methods: List<PaymentMethodItem>?,
            selectedMethod: PaymentMethod?,
            onSelectClickListener: (PaymentMethod?) -> Unit
        ): PaymentMethodListDialog {
            val fragment = PaymentMethodListDialog()
            // Methods and the selected method are stored as Serializable. The lazy readers below
            // cast back with as?, so a missing or mismatched entry becomes null rather than
            // throwing. The listener is kept in memory only and is null after recreation.
            fragment.arguments = bundleOf(
                EXTRA_METHODS to methods,
                EXTRA_SELECTED_METHOD to selectedMethod
            )
            fragment.pendingOnSelectClickListener = onSelectClickListener
            return fragment
        }

    }

    @Inject
    lateinit var helperRepository: HelperRepository

    /**
     * Holds the callback until the lazy onSelectClickListener first reads it; only newInstance
     * writes it.
     */
    private var pendingOnSelectClickListener: ((PaymentMethod?) -> Unit)? = null


    /**
     * Evaluated once, on first access. The as? check confirms only that the value is a List,
     * because element types are erased at runtime.
     */
    private val methods: List<PaymentMethodItem>? by lazy {
        arguments?.getSerializable(EXTRA_METHODS) as? List<PaymentMethodItem>
    }

    private val selectedMethod: PaymentMethod? by lazy {
        arguments?.getSerializable(EXTRA_SELECTED_METHOD) as? PaymentMethod
    }

    /**
     * The first read happens inside the Select click, so it captures whatever
     * pendingOnSelectClickListener holds at that moment; later changes to the field are not seen.
     */
    private val onSelectClickListener: ((PaymentMethod?) -> Unit)? by lazy {
        pendingOnSelectClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // The show listener runs once the sheet view exists, which is when design_bottom_sheet can
        // be found; if the lookup returns null, nothing is changed.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { bottomSheetDialog ->
                (bottomSheetDialog as BottomSheetDialog).findViewById<FrameLayout>(com.renrevo.app.R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        // Opens the sheet at full height instead of its peek height.
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // Lets a swipe that fully hides the sheet close the fragment as well.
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
                // parameter order. If no helper state or text exists, both are null.
                PaymentMethodsListBottomSheet(
                    selectedMethod = selectedMethod,
                    onClickClose = { dismissSheet() },
                    methods = methods,
                    helperRepository.helperState().value?.info?.subtitle?.text?.takeIf { it.isNotEmpty() },
                    helperRepository.helperState().value?.info?.title?.text?.takeIf { it.isNotEmpty() },
                    onClickSelect = { method ->
                        onSelectClickListener?.invoke(method)
                        dismissSheet()
                    }
                )
            }
        }
    }

    /**
     * Reacts only to STATE_HIDDEN and ignores the dragging, settling and expanded states.
     */
    class DismissOnHiddenCallback(
        private val dialog: PaymentMethodListDialog
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dialog.dismissSheet()
            }
        }

        /**
         * Required by BottomSheetCallback; slide progress is not used.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

}

/**
 * Draws one selectable row: a radio button, the title and an optional badge on the left, with an
 * optional icon on the right. It holds no state, and the caller decides isSelected and what a tap
 * does.
 */
@Composable
fun PaymentMethodRow(
    isSelected: Boolean,
    title: String,
    subTitle: String?,
    icon: Int?,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole row, padding included, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                cardBackgroundColor(),
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With onClick set to null the radio button only shows state, so taps reach the row's
            // clickable and each row has a single click target.
            RadioButton(
                selected = isSelected,
                onClick = null,
                colors = RadioButtonDefaults.colors(selectedColor = accentColor())
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = title,
                style = appTextStyle(
                    AppTypography.Body(16.sp)
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Optional badge shown next to the title
            if (subTitle != null) {
                Text(
                    text = subTitle,
                    modifier = Modifier
                        .background(
                            color = accentColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = appTextStyle(
                        AppTypography.Label(16.sp)
                    )
                )
            }
        }
        // A null icon leaves the right side empty; a null contentDescription marks the image as
        // decorative for accessibility services.
        if (icon != null) {
            Image(painter = painterResource(id = icon), contentDescription = null)
        }
    }
}

/**
 * Renders the title bar, one row per method, an optional information block and the Select button.
 * The dialog passes the helper subtitle as informationText and the helper title as sbpDescription.
 */
@Composable
fun PaymentMethodsListBottomSheet(
    selectedMethod: PaymentMethod?,
    onClickClose: () -> Unit,
    methods: List<PaymentMethodItem>?,
    informationText: String?,
    sbpDescription: String?,
    onClickSelect: (PaymentMethod?) -> Unit
) {
    // remember has no key, so the selection starts from selectedMethod only once, and later
    // changes to that parameter are ignored while this stays in composition.
    val selectedItem = remember { mutableStateOf(selectedMethod) }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TitleBottomSheet(
            stringResource(R.string.payment_details_methods_list_title),
            onClickClose
        )


        // A null list shows no rows. A row is selected when its key equals the current selection.
        // For example, with SBP selected, a tap on another row sets the state to that key, and
        // after recomposition only the tapped row is shown selected. Only the SBP row can get a
        // badge, and only when sbpDescription is not null.
        methods?.forEach { item ->
            PaymentMethodRow(
                isSelected = item.key == selectedItem.value,
                title = item.title,
                subTitle = if (item.key == PaymentMethod.SBP) sbpDescription else null,
                icon = item.key.toPaymentMethodUIO().iconInBottomSheet,
                onClick = { selectedItem.value = item.key }
            )
        }

        // Skipped when informationText is null. The box has a square top-start corner and 24 dp
        // corners elsewhere.
        if (informationText != null) {
            Text(
                text = informationText,
                modifier = Modifier
                    .background(
                        infoBackgroundColor(),
                        RoundedCornerShape(topStart = 0.dp, topEnd = 24.dp, bottomEnd = 24.dp, bottomStart = 24.dp)
                    )
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                style = appTextStyle(
                    AppTypography.Paragraph(16.sp)
                )
            )
        }

        // Read in composable scope, because stringResource cannot be called from inside the click
        // lambda.
        val selectText = stringResource(id = R.string.action_select)
        // The state starts as Enabled and nothing here changes it, so Select can be pressed with
        // no method selected, and then it passes null.
        val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
        // Sends the current local selection rather than the original selectedMethod; closing the
        // sheet is left to the caller's onClickSelect.
        ActionButton(
            text = selectText,
            onClick = { onClickSelect(selectedItem.value) },
            state = buttonState,
            modifier = Modifier.height(48.dp)
        )
    }

}
