package ru.renrevo.app.ui.shop.search

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.T_2
import app.res.AppResources
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import shopclick.ItemClickListener
import shopclick.ShopClickDelegate
import shops.ShopClickListener
import shops.ShopsDelegate

class ShopsSearchDelegates {

    fun createDelegates(
        onClick: ItemClickListener,
        onShopClick: ShopClickListener
    ): T_2<AdapterDelegate<DiffItem>> {
        // Each AppResources item key is paired with the delegate for that row type; the loading
        // row needs no listener.
        return T_2<AdapterDelegate<DiffItem>>().apply {
            k(AppResources.shopClickItem, ShopClickDelegate(onClick))
            k(AppResources.loadingItem, LoadingDelegateAdapter())
            k(AppResources.shopItem, ShopsDelegate(onShopClick))
        }
    }

    /**
     * The fragment serves as both listeners, so it must implement ItemClickListener and
     * ShopClickListener.
     */
    fun asClickListener(fragment: ShopsSearchFragment): ItemClickListener = fragment
    fun asShopClickListener(fragment: ShopsSearchFragment): ShopClickListener = fragment
}
