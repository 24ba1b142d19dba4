/*
 * Dagger module for the shops list. It supplies the injected ShopsListFragment as both the
 * shop-click and the city-click listener. It then passes those listeners into the delegates it
 * builds and returns all of them keyed by item type, so an adapter can choose one delegate per
 * row.
 */
package ru.renrevo.app.ui.shop

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import res.ItemTypes
import ru.renrevo.app.ui.common.adapter.delegates.IconTextDelegate
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import shops.CityClickListener
import shops.ShopClickListener
import shops.ShopsDelegate
import shops.TitleAdapterDelegate

@Module
class ShopsAdapterDelegates {

	@Provides
	fun provideShopListener(fragment: ShopsListFragment): ShopClickListener {
		return fragment
	}

	@Provides
	fun provideCityListener(fragment: ShopsListFragment): CityClickListener {
		return fragment
	}

	@Provides
	fun createAdapterDelegates(onCLick: ShopClickListener, cityClicked: CityClickListener): SparseArrayCompat<AdapterDelegate<DiffItem>> {
		val iconTextDelegate = IconTextDelegate()
		val loadingDelegate = LoadingDelegateAdapter()
		val shopsDelegate = ShopsDelegate(onCLick)
		val titleDelegate = TitleAdapterDelegate(cityClicked)
		val rangeDelegate = RangeViewDelegate()

		// Keys are the ItemTypes constants. If two constants shared a value, the later put would
		// replace the earlier delegate.
		val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
		delegates.put(ItemTypes.ICON_TEXT, iconTextDelegate)
		delegates.put(ItemTypes.LOADING, loadingDelegate)
		delegates.put(ItemTypes.SHOP, shopsDelegate)
		delegates.put(ItemTypes.CITY_TITLE, titleDelegate)
		delegates.put(ItemTypes.RANGE, rangeDelegate)
		return delegates
	}
}
