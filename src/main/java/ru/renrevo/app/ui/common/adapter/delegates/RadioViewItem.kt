/*
 * Radio option row whose title serves as its diff identity; isChecked can change in place.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

data class RadioViewItem<T>(
    val title: String,
    var isChecked: Boolean,
    val item: T?,
    val disabled: Boolean = false
) : DiffItem {

    override fun uniqueTag(): String {
        return title
    }
}
