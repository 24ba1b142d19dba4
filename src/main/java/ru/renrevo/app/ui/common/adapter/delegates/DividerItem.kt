/*
 * Describes a divider row's color, height in dp and margins. Every instance shares the tag
 * "divider", whatever its field values.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem
import app.res.ColorIds

class DividerItem(
    val color: Int = ColorIds.divider,
    val heightDps: Int = 8,
    val marginStart: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0,
    val marginEnd: Int = 0
): DiffItem {
    override fun uniqueTag(): String {
        return "divider"
    }
}
