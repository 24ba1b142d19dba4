/*
 * Text row with a text size, tagged for diffing by its text.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

class SizedTextItem(
    val value: String,
    val sizeText: Int,
) : DiffItem {

    override fun uniqueTag(): String = value

}
