/*
 * Closed set of two argument-free events for the address info block.
 */
package ru.renrevo.app.ui.catalog.grid

sealed class AddressInfoEvent {
    data object OpenBasketSetup : AddressInfoEvent()
    data object HideInfoAddress : AddressInfoEvent()
}
