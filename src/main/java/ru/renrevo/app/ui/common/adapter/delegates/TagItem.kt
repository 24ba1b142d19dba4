/*
 * Plain string row whose value doubles as its unique diff tag.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

class TagItem(val value: String) : DiffItem {
    override fun uniqueTag(): String = value
}
