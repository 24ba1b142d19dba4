/*
 * Describes one styled title/value row for the list.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem

class ValueViewItem(
    val title: String,
    val value: String,
    val titleAppearence: Int,
    val valueAppearence: Int,
) : DiffItem {

    /**
     * The identity comes from the title and value text only, so the appearance ids are ignored.
     */
    override fun uniqueTag(): String {
        return "ValueViewItem" + title + value
    }

}
