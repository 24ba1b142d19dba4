/*
 * Shows a bottom sheet with a wheel picker for choosing either a delivery day or a delivery time
 * slot, depending on the serialized mode passed through the fragment arguments. Loading starts in
 * onCreateView, where the mode decides which TimeSlotViewModel request runs. onViewCreated then
 * collects that request's state flow, switching between progress bar, wheel and error handling.
 * Confirming posts the chosen date or slot as a fragment result on the activity's fragment
 * manager. Cancelling dismisses the sheet and, for a time-slot pick tied to an order, asks an
 * activity-scoped SelectMethodViewModel to show itself.
 */
package ru.renrevo.app.ui.basket.time

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.WheelDialogBinding
import app.res.ResourceIds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.goneView
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.basket.time.slotModes.BaseSlotMode
import ru.renrevo.app.ui.basket.time.slotModes.DaySlotMode
import ru.renrevo.app.ui.basket.time.slotModes.TimeDeliverySlotMode
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.delivery.SlotItem
import javax.inject.Inject

class TimeSlotSelectionBottomSheet :
    BaseThemedActivity<WheelDialogBinding>() {
    @Inject
    lateinit var service: DateFormatter

    /**
     * Used only when a date is confirmed in day mode, to report the choice.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Scoped to this sheet, so it lives as long as the sheet does; closeWithResult deliberately
     * asks the activity for a separate TimeSlotViewModel instance.
     */
    private val viewModel: TimeSlotViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TimeSlotViewModel::class.java)
    }

    /**
     * Read lazily on first access; a missing argument or one that is not a BaseSlotMode throws, so
     * newInstance is the expected way to build the sheet.
     */
    private val pickerMode: BaseSlotMode by lazy {
        this.arguments?.getSerializable("PICKER_MODE") as? BaseSlotMode?
            ?: throw (Throwable("Time Slot Argument not found..."))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet frame can only be looked up once the dialog is showing, so expansion
        // and the hide callback are attached in the show listener.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            bottomSheetDialog.findViewById<FrameLayout?>(ResourceIds.designBottomSheet)
                ?.let { bottomSheet ->
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Opening fully expanded avoids the half-height peek state, so the wheel and
                    // buttons are visible at once.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.addBottomSheetCallback(object :
                        BottomSheetBehavior.BottomSheetCallback() {

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when (newState) {
                                // Swiping the sheet away hides it without closing the dialog
                                // itself; dismissing here makes a swipe behave like the cancel
                                // path's dismiss, minus its SelectMethodViewModel call.
                                BottomSheetBehavior.STATE_HIDDEN -> this@TimeSlotSelectionBottomSheet.dismiss()
                                else -> {}
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    })
                }
        }
        return dialog
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WheelDialogBinding {
        return WheelDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val response = super.onCreateView(inflater, container, savedInstanceState)

        // Starts loading before the view exists so the state flows below already have a request in
        // flight; a mode that is neither subtype triggers no load.
        when (pickerMode) {
            is DaySlotMode -> {
                val mode = pickerMode as DaySlotMode
                viewModel.getDates(
                    mode.isDelivery,
                    mode.addressId,
                    mode.shopId,
                    mode.selectedDate
                )
            }

            is TimeDeliverySlotMode -> {
                val mode = pickerMode as TimeDeliverySlotMode
                viewModel.getSlots(
                    mode.isDelivery,
                    mode.addressId,
                    mode.shopId,
                    mode.userTt,
                    mode.orderId,
                    mode.selectedDate,
                    mode.selectedSlot
                )
            }
        }

        return response
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = WheelDialogBinding.bind(view)

        when (pickerMode) {
            is DaySlotMode -> {
                lifecycleScope.launch {
                    // collectLatest cancels handling of an older state when a newer one arrives,
                    // so the wheel reflects only the most recent emission.
                    viewModel.datesState.collectLatest { state ->
                        when (state) {
                            is UiState.LoadingState -> {
                                binding.progressBar.showView()
                                binding.wheelView.hideView()
                            }

                            is DatesState -> {
                                binding.progressBar.goneView()
                                binding.wheelView.showView()

                                binding.wheelView.data = state.items
                                // Without a preselected position the wheel starts at the first
                                // item, index 0.
                                binding.wheelView.selectedItemPosition = state.selectedPosition ?: 0
                            }

                            is UiState.ErrorState -> {
                                // Clicking the cancel button programmatically runs closeDialog, so
                                // an error closes the sheet the same way a user cancel does, then
                                // reports the failure.
                                binding.firstButton.callOnClick()
                                showFailureMessage(state.failure)
                            }

                            else -> {}
                        }
                    }
                }
            }

            is TimeDeliverySlotMode -> {
                lifecycleScope.launch {
                    viewModel.slotsState.collectLatest { state ->
                        when (state) {
                            is UiState.LoadingState -> {
                                binding.progressBar.showView()
                                binding.wheelView.hideView()
                            }

                            is SlotsState -> {
                                binding.progressBar.goneView()
                                binding.wheelView.showView()

                                binding.wheelView.data = state.items
                                binding.wheelView.selectedItemPosition = state.selectedPosition ?: 0
                            }

                            is UiState.ErrorState -> {
                                binding.firstButton.callOnClick()
                                showFailureMessage(state.failure)
                            }

                            else -> {}
                        }

                    }
                }
            }
        }

        // Title depends only on the mode, not on loaded data.
        bindModeTitle(view)

        binding.firstButton.setOnClickListener { button ->
            closeDialog(button)
        }

        binding.secondButton.setOnClickListener { button ->
            closeWithResult(binding, button)
        }
    }

    /**
     * The button parameter is not read; behaviour depends only on the mode.
     */
    private fun closeDialog(button: View) {
        when (pickerMode) {
            is TimeDeliverySlotMode -> {
                val orderId = (pickerMode as TimeDeliverySlotMode).orderId

                // Only a non-blank order id reopens the method chooser, so a null or "" id just
                // dismisses.
                if (!orderId.isNullOrBlank()) {
                    val selectMethodViewModel = ViewModelProvider(
                        requireActivity(),
                        viewModelFactory
                    )[SelectMethodViewModel::class.java]

                    selectMethodViewModel.show()
                }
            }
        }
        // Runs for every mode, after any SelectMethodViewModel call.
        dismiss()
    }

    /**
     * The wheel's current index is mapped back onto the list the view model holds, not onto the
     * wheel's display data.
     */
    private fun closeWithResult(binding: WheelDialogBinding, button: View) {
        when (pickerMode) {
            is DaySlotMode -> {
                val eventName = AnalyticEvent.DelClick.toString()
                val params = Bundle().apply {
                    putString(
                        AnalyticParameters.Action.displayName,
                        AnalyticParameters.DateChosen.displayName
                    )
                }
                analytics.trackEvent(eventName, params)

                // Example: with three dates and the wheel at index 2 the third date is sent; index
                // 5 gives null from getOrNull and no result is posted, but the sheet still closes.
                val dates = viewModel.slotDates?.daysDate
                dates?.let {
                    val selectedDate = it.getOrNull(binding.wheelView.selectedItemPosition)
                    selectedDate?.let { date ->
                        val fragmentManager = requireActivity().supportFragmentManager

                        val result = bundleOf()
                        result.putSerializable("DAY_SLOT_DATE", date)
                        // Posted on the activity's fragment manager, so a listener registered
                        // there under this key receives it.
                        fragmentManager.setFragmentResult("CLOSE_DATE_SLOT_BOTTOM_SHEET", result)
                    }
                }

                dismiss()
            }

            is TimeDeliverySlotMode -> {
                val list = viewModel.slotList?.listSlots
                // A null list, out-of-range index or non-SlotItem element all yield null here, and
                // that null is still sent below.
                val selectedSlot = list?.getOrNull(binding.wheelView.selectedItemPosition) as? SlotItem

                val orderId = (pickerMode as TimeDeliverySlotMode).orderId

                // For an existing order the slot number is also pushed into the activity-scoped
                // TimeSlotViewModel, which differs from this sheet's own instance.
                if (!orderId.isNullOrBlank()) {
                    val slotViewModel = ViewModelProvider(
                        requireActivity(),
                        viewModelFactory
                    )[TimeSlotViewModel::class.java]

                    slotViewModel.selectedSlotEvent.value =
                        (selectedSlot?.slotNum)
                }

                val fragmentManager = requireActivity().supportFragmentManager

                val result = bundleOf()
                // Unlike day mode, the result is posted even when no slot was resolved, carrying
                // null under the key.
                result.putSerializable("TIME_SLOT_ITEM", selectedSlot)
                fragmentManager.setFragmentResult("CLOSE_TIME_SLOT_BOTTOM_SHEET", result)

                dismiss()
            }
        }
    }

    /**
     * Binds the view again rather than reusing onViewCreated's binding; both wrap the same view.
     */
    private fun bindModeTitle(view: View) {
        val binding = WheelDialogBinding.bind(view)

        when (pickerMode) {
            is TimeDeliverySlotMode -> {
                binding.text.text = requireContext().getString(MainResourceIds.timeSlotTitle)
            }

            is DaySlotMode -> {
                binding.text.text = requireContext().getString(MainResourceIds.dateSlotTitle)
            }
        }
    }

    companion object {
        /**
         * Stores the mode under the same key pickerMode reads, which needs the mode to be
         * Serializable.
         */
        fun newInstance(pickerMode: BaseSlotMode): TimeSlotSelectionBottomSheet {
            return TimeSlotSelectionBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("PICKER_MODE", pickerMode)
                }
            }
        }
    }
}
