/*
 * Inputs the refund modal's UI passes to the view model's onAction.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal

sealed interface EasyRefundAction {
    data object OnClickClose : EasyRefundAction
    data object OnSuccessWebRequest : EasyRefundAction
    data object Error : EasyRefundAction
}
