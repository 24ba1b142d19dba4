/*
 * Turns a user address list into MyAddressItem rows and hands them to the delegate adapter, which
 * renders them with the injected delegates.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject
import ru.renrevo.core.model.user.UserAddress

class MyAddressListAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    private val items = mutableListOf<DiffItem>()

    fun setAddresses(userAddressList: List<UserAddress>?) {
        // The one list is cleared and refilled on every call; null input leaves it empty and still
        // calls setItems.
        items.clear()
        if (userAddressList != null) {
            items.addAll(userAddressList.map {
                MyAddressItem(it)
            })
        }
        setItems(items)
    }

    /** Redraws the row at position, e.g. the one that lost the selection. */
    fun refreshItem(position: Int) = notifyItemChanged(position)
}
