/*
 * Text row with dp paddings and an HTML flag, tagged for diffing by its text.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

class PaddedTextItem(
    val value: String,
    val topPaddingDps: Int = 24,
    val bottomPaddingDps: Int = 18,
    val isHtml: Boolean = false,
) : DiffItem {

    override fun uniqueTag(): String = value

}
