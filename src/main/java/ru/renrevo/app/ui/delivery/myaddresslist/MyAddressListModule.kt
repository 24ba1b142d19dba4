package ru.renrevo.app.ui.delivery.myaddresslist

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.LayoutIds

class MyAddressListModule {

    fun provideDelegates(
        myAddressClick: MyAddressClickListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> = SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
        put(LayoutIds.MAddress, MyAddressAdapterDelegate(myAddressClick))
    }

    /**
     * The dialog itself handles address clicks, so it has to implement MyAddressClickListener.
     */
    fun provideMyAddressClick(fragment: MyAddressListDialog): MyAddressClickListener = fragment
}
