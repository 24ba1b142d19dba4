/*
 * Dagger module that supplies the shop search list's adapter delegates, keyed by view type, and
 * binds the search fragment as both click listener types those delegates take.
 */
package ru.renrevo.app.ui.shop.search

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.AppResources
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import shopsearch.ShopClickDelegate
import shops.ShopClickListener
import shops.ShopsDelegate

@Module
class ShopsSearchDelegates {

    @Provides
    fun createDelegates(
        onClick: shopsearch.ShopClickListener,
        onShopClick: ShopClickListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // Each delegate is stored under an AppResources id that serves as its view type key. If
        // two ids were equal, the later put would replace the earlier delegate.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(AppResources.shopClickItem, ShopClickDelegate(onClick))
            put(AppResources.loadingItem, LoadingDelegateAdapter())
            put(AppResources.shopItem, ShopsDelegate(onShopClick))
        }
    }

    /**
     * The fragment serves as both listeners, so it must implement shopsearch.ShopClickListener and
     * ShopClickListener.
     */
    @Provides
    fun asClickListener(fragment: ShopsSearchFragment): shopsearch.ShopClickListener = fragment
    @Provides
    fun asShopClickListener(fragment: ShopsSearchFragment): ShopClickListener = fragment
}
