/*
 * Single-method callback reporting an item and its new checked state.
 */
package ru.renrevo.app.ui.common.adapter.delegates

fun interface CheckedItemCallback<T> {
    fun onCheckedChanged(item: T, checked: Boolean)
}
