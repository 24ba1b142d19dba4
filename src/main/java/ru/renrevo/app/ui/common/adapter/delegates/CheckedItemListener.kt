/*
 * Single-method listener told when an item becomes checked or unchecked.
 */
package ru.renrevo.app.ui.common.adapter.delegates

fun interface CheckedItemListener<T> {
    fun onItemChecked(item: T, checked: Boolean)
}
