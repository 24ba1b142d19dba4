/*
 * Data for one row; selected defaults to false, so items start unselected.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist.components

data class MasterOrderItemUi(
    val id: String,
    val isDelivery: Boolean,
    val selected: Boolean = false,
    val title: String,
    val description: String,
)
