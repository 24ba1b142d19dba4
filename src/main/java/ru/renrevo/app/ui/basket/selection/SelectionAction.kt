/*
 * Actions for the selection flow. Reset is the only case.
 */
package ru.renrevo.app.ui.basket.selection

sealed class SelectionAction {
    object Reset : SelectionAction()
}
