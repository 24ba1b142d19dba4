package items

import app.adapter.DiffItem
import ru.renrevo.app.domain.model.favorites.CollectionInfo

/** A favorites collection row of the move dialog, with whether it is checked. */
class CollectionItem(val collectionInfo: CollectionInfo) : DiffItem {

    var isChecked = false
        private set

    fun setSelected(selected: Boolean) {
        isChecked = selected
    }

    override fun uniqueTag(): String = "collection_${collectionInfo.id}"
}
