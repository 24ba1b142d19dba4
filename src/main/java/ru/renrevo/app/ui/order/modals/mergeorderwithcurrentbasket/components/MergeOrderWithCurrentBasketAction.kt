/*
 * Closed set of the two clicks the merge modal screen reports through its action callback.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components

sealed interface MergeOrderWithCurrentBasketAction {
    data object OnClickMergeOrderWithBasket : MergeOrderWithCurrentBasketAction

    data object OnClickCancelMergeOrderWithBasket : MergeOrderWithCurrentBasketAction
}
