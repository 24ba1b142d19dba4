/*
 * One-shot effects the view model sends to the UI to close the modal.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal

sealed interface EasyRefundEvent {
    data object Dismiss : EasyRefundEvent
    data object DismissAndOpenSuccessModal : EasyRefundEvent
}
