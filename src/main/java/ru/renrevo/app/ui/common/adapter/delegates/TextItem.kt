/*
 * A plain text row whose diff tag is simply its text.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

class TextItem(
    val value: String
) : DiffItem {

    override fun uniqueTag(): String {
        return value
    }
}
