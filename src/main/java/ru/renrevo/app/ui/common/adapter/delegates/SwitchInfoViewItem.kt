/*
 * Holds a switch row with an optional payload; isChecked and info are mutable constructor
 * properties, so changing them changes the data-class equality and hash code.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

data class SwitchInfoViewItem<T>(
    val title: String,
    var isChecked: Boolean,
    private val autoChangeState: Boolean = true,
    val item: T? = null,
    private val disabled: Boolean = false,
    private val showDivider: Boolean = true,
    val titleTextSize: Int = 16,
    var info: String? = null
) : DiffItem {

    val isAutoChangeState: Boolean
        get() = autoChangeState

    val isShowDivider: Boolean
        get() = showDivider

    val isDisabled: Boolean
        get() = disabled

    /**
     * The tag is the title alone, so it stays the same as the switch is toggled.
     */
    override fun uniqueTag(): String = title
}
