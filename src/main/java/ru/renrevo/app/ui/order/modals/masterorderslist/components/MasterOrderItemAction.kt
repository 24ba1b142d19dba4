/*
 * Events the order list modal handles: tapping an item, which carries that item, pressing the
 * action button, or closing.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist.components

sealed interface MasterOrderItemAction {
    data class OnClickMasterOrderItem(
        val masterOrderItem: MasterOrderItemUi
    ) : MasterOrderItemAction

    data object OnClickActionButtonModal : MasterOrderItemAction

    data object OnClickClose : MasterOrderItemAction
}
