/*
 * Dagger bindings for the address list: one adapter delegate keyed by the address row layout id,
 * wired to clicks that the dialog itself handles.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.LayoutIds

@Module
class MyAddressListModule {

    @Provides
    fun provideDelegates(
        myAddressClick: MyAddressClickListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> = SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
        put(LayoutIds.MAddress, MyAddressAdapterDelegate(myAddressClick))
    }

    /**
     * The dialog must implement the listener.
     */
    @Provides
    fun provideMyAddressClick(fragment: MyAddressListDialog): MyAddressClickListener = fragment
}
