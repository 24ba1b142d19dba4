/*
 * Shared with DatePickerFragment, which posts each confirmed date to result as a DateSelection;
 * minDate and maxDate are separate MutableLiveData holders.
 */
package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date
import javax.inject.Inject
import ru.renrevo.app.core.platform.SingleLiveEvent

class DatePickerViewModel @Inject constructor() : ViewModel() {
    val result = SingleLiveEvent<DateSelection>()
    val minDate = MutableLiveData<Date>()
    val maxDate = MutableLiveData<Date>()
}
