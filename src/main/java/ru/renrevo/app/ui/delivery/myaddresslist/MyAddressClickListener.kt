/*
 * Contract between the address row and its host: it reports taps and supplies selection positions,
 * and -1 from getSelectedPosition means nothing is selected.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import ru.renrevo.core.model.user.UserAddress

interface MyAddressClickListener {
    fun onAddressClick(userAddress: UserAddress?)
    fun getSelectedPosition(): Int
    fun onSelectionChanged(oldPosition: Int, newPosition: Int)
    fun getDefaultPosition(): Int
}
