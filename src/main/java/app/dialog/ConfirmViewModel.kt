/*
 * Holds the result event that ConfirmDialogFragment posts each DialogResult to.
 */
package app.dialog

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.renrevo.app.core.platform.SingleLiveEvent

class ConfirmViewModel @Inject constructor() : ViewModel() {
    val result = SingleLiveEvent<DialogResult>()

}
