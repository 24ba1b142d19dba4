package items

import app.adapter.DiffItem

/** A section title row of the move dialog. */
class TitleItem(val title: String) : DiffItem {
    override fun uniqueTag(): String = "title_$title"
}
