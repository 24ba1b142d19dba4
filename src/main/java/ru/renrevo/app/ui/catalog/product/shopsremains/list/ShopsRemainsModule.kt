/*
 * Provides the Dagger bindings for the shop list adapter: the shop item layout is mapped to a
 * single delegate, and the fragment itself serves as that delegate's selection listener.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.list

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import res.R
import shops.SelectShopListener
import shops.ShopRemainsDelegate

@Module
class ShopsRemainsModule {

    @Provides
    fun provideDelegates(selectShopListener: SelectShopListener): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        val shopDelegate = ShopRemainsDelegate(selectShopListener)
        delegates.put(R.layout.item_shop_remains, shopDelegate)
        return delegates
    }

    @Provides
    fun provideSelectShopListener(fragment: ShopsRemainsFragment): SelectShopListener = fragment
}
