/*
 * Listener told of an item and whether it is now activated.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface ItemActivationListener<T> {
    fun onItemActivated(item: T, isActivated: Boolean)
}
