/*
 * Holds the one event stream through which the selection dialog publishes chosen results.
 */
package app.selection

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.renrevo.app.core.platform.SingleLiveEvent

public class SelectionViewModel @Inject constructor(
) : ViewModel() {
    public val results: SingleLiveEvent<SelectionResult> = SingleLiveEvent()
}
