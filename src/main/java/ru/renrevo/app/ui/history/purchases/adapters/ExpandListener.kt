/*
 * Receives a group row's new expanded state after each tap on it.
 */
package ru.renrevo.app.ui.history.purchases.adapters

interface ExpandListener {
    fun onExpandChanged(isExpanded: Boolean)
}
