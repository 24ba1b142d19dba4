/*
 * A singleton list marker whose diff tag is one fixed string.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

object DataProgressItem : DiffItem {
    override fun uniqueTag(): String {
        return "DataProgressItem"
    }

}
