/*
 * Row naming a string resource; its id, as text, is the diff tag.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem
import androidx.annotation.StringRes

class StringResItem (@StringRes val resId: Int): DiffItem {

    override fun uniqueTag(): String = resId.toString()

}
