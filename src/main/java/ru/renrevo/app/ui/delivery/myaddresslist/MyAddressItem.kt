/*
 * List item that wraps one user address, which may be null; every instance returns the same diff
 * tag.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import app.adapter.DiffItem
import ru.renrevo.core.model.user.UserAddress

class MyAddressItem(
    val userAddress: UserAddress?
) : DiffItem {

    override fun uniqueTag() = "MyAddressItem"
}
