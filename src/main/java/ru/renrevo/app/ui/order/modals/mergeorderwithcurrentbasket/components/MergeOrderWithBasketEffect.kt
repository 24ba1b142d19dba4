/*
 * Closed set of effects for the merge-order-with-basket modal, so a when over them can be
 * exhaustive.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components

sealed interface MergeOrderWithBasketEffect {
    data object SendRequestSuccess : MergeOrderWithBasketEffect

    data object DismissModal : MergeOrderWithBasketEffect

    data object ShowBasketSetupModal : MergeOrderWithBasketEffect
}
