package ru.renrevo.app.ui.delivery.myaddresslist

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.T_2
import app.res.LayoutIds

class MyAddressListModule {

    fun provideDelegates(
        myAddressClick: MyAddressClickListener
    ): T_2<AdapterDelegate<DiffItem>> = T_2<AdapterDelegate<DiffItem>>().apply {
        k(LayoutIds.MAddress, MyAddressAdapterDelegate(myAddressClick))
    }

    /**
     * The dialog itself handles address clicks, so it has to implement MyAddressClickListener.
     */
    fun provideMyAddressClick(fragment: MyAddressListDialog): MyAddressClickListener = fragment
}
