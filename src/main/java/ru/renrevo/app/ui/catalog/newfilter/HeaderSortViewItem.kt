package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem

class HeaderSortViewItem(
    val str: String,
    val size: Int
) : DiffItem {

    /**
     * Only str forms the tag. A change in size alone leaves the tag unchanged.
     */
    override fun uniqueTag(): String =
        "HeaderSortViewItem $str"
}
