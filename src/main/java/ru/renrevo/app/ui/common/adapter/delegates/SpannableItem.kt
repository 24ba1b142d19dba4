/*
 * Describes a text row with an optional required marker. Its tag is the text alone, so required
 * and the padding values are ignored.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

class SpannableItem(
    val value: String,
    val required: Boolean,
    val topPaddingDps: Int = 24,
    val bottomPaddingDps: Int = 18
): DiffItem {
    override fun uniqueTag(): String {
        return value
    }
}
