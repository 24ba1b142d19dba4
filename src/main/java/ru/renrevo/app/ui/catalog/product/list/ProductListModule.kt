/*
 * Dagger module for the product list screen that hands the injected ProductListFragment out as
 * each of four adapter listener interfaces, then uses those listeners and a DateFormatter to build
 * the delegate map the list adapter renders with. The fragment must implement all four interfaces,
 * because each provider returns it unchanged.
 */
package ru.renrevo.app.ui.catalog.product.list

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

@Module
class ProductListModule {

    /**
     * ProductSelectListener, ProductClickListener, ProductPositionListener and
     * PromotionItemListener all resolve to this same fragment instance.
     */
    @Provides
    fun provideExtraFavoriteAction(fragment: ProductListFragment): ProductSelectListener = fragment

    @Provides
    fun provideBasketActions(fragment: ProductListFragment): ProductClickListener = fragment

    @Provides
    fun provideBeamActions(fragment: ProductListFragment): ProductPositionListener = fragment

    @Provides
    fun provideCommonActions(fragment: ProductListFragment): PromotionItemListener = fragment

    /**
     * The map holds one entry, so every row type other than StringIds.catalogProduct has no
     * delegate in it.
     */
    @Provides
    fun createDelegates(
            commonActions: PromotionItemListener,
            basketActions: ProductClickListener,
            beamActions: ProductPositionListener,
            extraFavoriteAction: ProductSelectListener,
            formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        // extraFavoriteAction is passed by name; the other listeners follow the constructor's positional
        // order.
        val adapter = CatalogProductDelegateAdapter(basketActions, formattingService, commonActions, beamActions, extraFavoriteAction = extraFavoriteAction)
        // The key is the view type the adapter looks up when choosing this delegate.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>()
            .apply { put(StringIds.catalogProduct, adapter) }
    }
}
