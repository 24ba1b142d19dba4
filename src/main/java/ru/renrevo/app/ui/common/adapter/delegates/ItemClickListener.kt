/*
 * Generic listener receiving the item that was clicked.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface ItemClickListener<T> {
    fun onItemClicked(item: T)
}
