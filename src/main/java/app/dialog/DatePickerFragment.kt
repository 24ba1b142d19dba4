/*
 * Shows a platform date picker seeded from its arguments and posts the confirmed date, with the
 * caller's tag, to the activity-scoped DatePickerViewModel. newInstance stores the selected date,
 * the tag and the optional bounds in the arguments. onCreateDialog reads them back, builds the
 * DatePickerDialog and applies the bounds to its DatePicker.
 */
package app.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.Date
import ru.renrevo.app.core.platform.ViewModelFragment

class DatePickerFragment : ViewModelFragment() {

    companion object {

        private const val SELECTED_DATE_KEY = "SELECTED_DATE"
        private const val MAX_DATE_KEY = "MAX_DATE"
        private const val MIN_DATE_KEY = "MIN_DATE"
        private const val TAG_KEY = "TAG"

        fun newInstance(
            selectedDate: Date,
            minDate: Date?,
            maxDate: Date?,
            tag: String
        ): DatePickerFragment {
            val bundle = Bundle().apply {
                putSerializable(SELECTED_DATE_KEY, selectedDate)
                putString(TAG_KEY, tag)
                maxDate?.let { putSerializable(MAX_DATE_KEY, maxDate) }
                minDate?.let { putSerializable(MIN_DATE_KEY, minDate) }
            }
            return DatePickerFragment().apply {
                arguments = bundle
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val selectedDate = arguments?.getSerializable(SELECTED_DATE_KEY) as? Date
        val maxDate = arguments?.getSerializable(MAX_DATE_KEY) as? Date
        val minDate = arguments?.getSerializable(MIN_DATE_KEY) as? Date
        val tag = arguments?.getString(TAG_KEY)
        val calendar = Calendar.getInstance()
        // Without a selected date, the picker opens on the current day.
        if (selectedDate != null) {
            calendar.clear()
            calendar.time = selectedDate
        }
        val picker = DatePickerDialog(
            requireContext(), { _, year, month, dayOfMonth ->
                val selectedCalendar = Calendar.getInstance()
                // Clearing first leaves hour, minute, second and millisecond at zero, so the
                // posted Date is the start of the chosen day in the default time zone. Month is
                // zero-based in both DatePicker and Calendar.
                selectedCalendar.clear()
                selectedCalendar[Calendar.YEAR] = year
                selectedCalendar[Calendar.MONTH] = month
                selectedCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                ViewModelProvider(requireActivity(), viewModelFactory)[DatePickerViewModel::class.java].result.post(
                    DateSelection(
                        selectedCalendar.time, tag ?: ""
                    )
                )
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        // Bounds are given to the inner DatePicker as epoch milliseconds.
        if (minDate != null) picker.datePicker.minDate = minDate.time
        if (maxDate != null) picker.datePicker.maxDate = maxDate.time
        return picker
    }


    override fun onStart() {
        super.onStart()
        // Back press and outside touch cannot dismiss it, so only the dialog's own buttons close
        // it.
        isCancelable = false
    }

}
