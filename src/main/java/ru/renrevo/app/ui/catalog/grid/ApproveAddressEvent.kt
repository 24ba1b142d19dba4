/*
 * Closed set of two click events, one for each of two buttons.
 */
package ru.renrevo.app.ui.catalog.grid

sealed class ApproveAddressEvent {
    data object OnClickFirstBtn : ApproveAddressEvent()
    data object OnClickSecondBtn : ApproveAddressEvent()
}
