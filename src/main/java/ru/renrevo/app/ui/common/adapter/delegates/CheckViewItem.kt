/*
 * Holds one checkable list row: its label, a mutable check state, a disabled flag and the payload
 * that CheckableItemDelegate passes to its listener on toggle.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

class CheckViewItem<T>(
    val title: String,
    var isChecked: Boolean,
    val disabled: Boolean = false,
    val item: T
) : DiffItem {
    // Equal only to the very same instance
    override fun equals(other: Any?): Boolean {
        // super.equals is identity, so the cast is reached only when other is this same instance,
        // and the item comparison then always holds.
        return super.equals(other) && item === (other as CheckViewItem<*>).item
    }

    /**
     * Identity hash, which matches the identity-based equals.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "CheckViewItem(title=$title, isChecked=$isChecked, disabled=$disabled, item=$item)"
    }

    /**
     * Fields are joined with no separator, so "Milk", true, false gives "Milktruefalse"; because
     * isChecked is a var, the tag changes after every toggle.
     */
    override fun uniqueTag(): String {
        return "$title$isChecked$disabled"
    }
}
