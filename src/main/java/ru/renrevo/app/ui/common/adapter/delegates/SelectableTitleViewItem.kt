/*
 * Holds a titled, selectable row with a payload of any type; the display flags are private
 * constructor values exposed through read-only is-getters.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

data class SelectableTitleViewItem<T>(
    val title: String,
    val subTitle: String? = null,
    val item: T,
    private val showDivider: Boolean = true,
    private val disabled: Boolean = false,
    val textSize: Int = 16,
    private val iconNextVisibility: Boolean = false,
) : DiffItem {
    /**
     * Only the title forms the tag, so two rows with equal titles share one tag.
     */
    override fun uniqueTag(): String = title

    val isDisabled: Boolean
        get() = disabled

    val isShowDivider: Boolean
        get() = showDivider

    val isIconNextVisible: Boolean
        get() = iconNextVisibility
}
