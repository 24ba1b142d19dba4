/*
 * Shows a bottom-sheet dialog where the user picks a date on a wheel and confirms it with a
 * button. newInstance packs the title, button text, selected date and bounds into the fragment
 * arguments, and lazy properties read them back with defaults. onCreateDialog defers sheet setup
 * to the show event, which forces the sheet fully expanded and keeps it from being swiped away.
 * onViewCreated builds the Compose UI. Its button publishes the chosen date through the activity's
 * fragment manager under a fixed request key, or only closes the sheet when the date lies outside
 * the bounds.
 */
package ru.renrevo.app.widgets.wheelpicker

import app.ui.binding.BottomSheetComposeHostBinding
import drawables.AppDrawables
import app.res.ResourceIds
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.LocalDate
import ru.renrevo.app.core.platform.BaseBottomSheetFragment
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.app.widgets.wheelpicker.component.wheeldatepicker.WheelDatePicker
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.common.ui.core.TextSize

class DatePickerBottomSheet : BaseBottomSheetFragment() {

    /**
     * A missing arguments bundle and a missing key both yield an empty string.
     */
    private val titleBottomSheet by lazy { arguments?.getString("titleBottomSheet", "") ?: "" }
    private val buttonText by lazy { arguments?.getString("buttonText", "") ?: "" }
    /**
     * Falls back to the same day 18 years before today when the argument is absent or not a
     * LocalDate, as with a null selectedDate passed to newInstance; "today" is taken on first
     * access.
     */
    private val selectedDate by lazy {
        val serializable = arguments?.getSerializable("selectedDate")
        if (serializable is LocalDate) {
            return@lazy serializable
        }
        LocalDate.now().minusYears(18)
    }
    /**
     * The key "mindate" must match the one written in newInstance; without a value, the lower
     * bound is 100 years before today.
     */
    private val minDate by lazy {
        val serializable = arguments?.getSerializable("mindate")
        if (serializable is LocalDate) {
            return@lazy serializable
        }
        LocalDate.now().minusYears(100)
    }
    /**
     * The upper bound defaults to today, so future dates are rejected unless a later maxDate is
     * passed.
     */
    private val maxDate by lazy {
        val serializable = arguments?.getSerializable("maxdate")
        if (serializable is LocalDate) {
            return@lazy serializable
        }
        LocalDate.now()
    }

    /**
     * Setup runs from the show listener, after the dialog has built its views, and it repeats each
     * time the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { di ->
                configureBottomSheet(di)
            }
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): BottomSheetComposeHostBinding {
        return BottomSheetComposeHostBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The view is the root inflated by inflateBinding, so bind finds the composeView that hosts
     * the Compose content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BottomSheetComposeHostBinding.bind(view)
            .composeView.setContent {
                AppTheme {
                    // Held in remember and not changed in this method, so the button starts and
                    // stays Enabled unless ActionButtonText changes it.
                    val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
                    // Starts at selectedDate, and only onDateChanged updates it; plain remember
                    // resets it when the view is recreated.
                    var selectDate by remember { mutableStateOf(selectedDate) }
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = titleBottomSheet,
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .align(Alignment.CenterHorizontally),
                                style = textStyle(TextSize.TextSizeR(16.sp))
                            )

                            // The wheel is seeded from the argument-derived selectedDate, not from
                            // the selectDate state, and it reports each pick back through
                            // onDateChanged.
                            WheelDatePicker(
                                SelectDate = selectedDate,
                                onMinDate = minDate ?: LocalDate.now().minusYears(100),
                                onMaxDate = maxDate ?: LocalDate.now(),
                                onDateChanged = {
                                    selectDate = it
                                }
                            )

                            ActionButtonText(
                                modifier = Modifier
                                    .height(48.dp)
                                    .fillMaxWidth(),
                                text=buttonText,
                                onClick = {
                                    // Only dates within [minDate, maxDate] are delivered as a fragment result.
                                    if (selectDate.isAfter(maxDate)) {
                                        // For example, with maxDate today, picking tomorrow closes
                                        // the sheet with no result, while picking today passes,
                                        // because isAfter is strict.
                                        dismiss()
                                    }
                                    else if (selectDate.isBefore(minDate)){
                                        // isBefore is also strict, so minDate itself is accepted.
                                        dismiss()
                                    }
                                    else {
                                        // Sent to the activity's fragment manager, so a listener
                                        // registered there for "requestKey" receives the LocalDate
                                        // under "birthDateBundleKey". The result is set before
                                        // dismiss() runs.
                                        requireActivity().supportFragmentManager.setFragmentResult(
                                            "requestKey",
                                            bundleOf("birthDateBundleKey" to selectDate),
                                        )
                                        dismiss()
                                    }
                                },
                                state = buttonState
                            )

                            Spacer(modifier = Modifier.height(32.dp))
                        }

                        // The close icon overlays the top-right corner of the column inside the
                        // Box, and tapping it dismisses without setting any result.
                        Image(
                            painter = painterResource(id = AppDrawables.close),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 16.dp, top = 16.dp)
                                .align(Alignment.TopEnd)
                                .clickable { dismiss() }
                        )
                    }
                }
            }
    }

    // Sets up the sheet's behaviour once the dialog is shown.
    private fun configureBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog)
            .findViewById<FrameLayout>(ResourceIds.design_bottom_sheet)?.run {
                // The ?.run above skips this configuration entirely when the dialog has no view
                // with the design_bottom_sheet id.
                val bottomSheetBehavior = BottomSheetBehavior.from(this)
                bottomSheetBehavior.apply {
                    // Opens at full height instead of the peek height; together with
                    // skipCollapsed, a drag down never stops at the collapsed state.
                    this.state = BottomSheetBehavior.STATE_EXPANDED
                    this.skipCollapsed = true
                    // Not hideable, so the user cannot swipe the sheet away; the close icon and
                    // the button are the ways to leave it.
                    this.isHideable = false
                    // The callback holds this fragment so it can call dismiss() on it.
                    this.addBottomSheetCallback(HiddenStateCallback(this@DatePickerBottomSheet))
                }
            }
    }

    // Dismisses the dialog once the sheet reaches the hidden state (5).
    private class HiddenStateCallback(
        private val sheet: DatePickerBottomSheet
    ) : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Slide progress is ignored; only the final state changes matter.
         */
        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
        }
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Any other state falls through the when and does nothing.
            when (newState)  {
                5 -> sheet.dismiss()
            }
        }
    }

    companion object {
        /**
         * selectedDate may be null. putSerializable then stores null, and the lazy getter falls
         * back to 18 years before today. Each key written here must match the key its lazy
         * property reads.
         */
        fun newInstance(
            titleBottomSheet: String,
            buttonText: String,
            minDate: LocalDate,
            maxDate: LocalDate,
            selectedDate: LocalDate?,
        ) = DatePickerBottomSheet().apply {
            val bundle = Bundle()
            bundle.putString("titleBottomSheet" , titleBottomSheet)
            bundle.putString("buttonText" , buttonText)
            bundle.putSerializable("selectedDate", selectedDate)
            bundle.putSerializable("maxdate", maxDate)
            bundle.putSerializable("mindate", minDate)
            // Arguments are set inside apply before the fragment is shown, so the lazy properties
            // find these values on first access; Android keeps fragment arguments when the
            // fragment is recreated.
            arguments = bundle
        }
    }
}
