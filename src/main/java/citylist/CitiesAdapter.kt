package citylist

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem

/**
 * The city list: region headers and checkable city rows. clearSelection unchecks every row.
 */
class CitiesAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates) {

    fun clearSelection() {
        setItems(getItems().map { if (it is RadioViewItem<*>) it.copy(isChecked = false) else it })
    }
}
