/*
 * Dagger module for the alternative-products screen. It offers the fragment as both the click
 * listener and the select listener. Those two listeners and the date formatter build one catalog
 * product delegate, which is stored in a SparseArrayCompat that AlternativeProductsAdapter takes
 * in its constructor.
 */
package ru.renrevo.app.ui.basket.products

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import dagger.Module
import dagger.Provides
import app.res.AppResources
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener

@Module
class AlternativeProductsModule {

    /**
     * Returning the fragment here means AlternativeProductsFragment must implement both listener
     * interfaces.
     */
    @Provides
    fun provideBasketActions(fragment: AlternativeProductsFragment): ProductClickListener {
        return fragment
    }

    @Provides
    fun provideFavoriteExtraAction(fragment: AlternativeProductsFragment): ProductSelectListener {
        return fragment
    }

    @Provides
    fun provideDelegates(
        prodcutBasketActions: ProductClickListener,
        productFavoriteExtaAction: ProductSelectListener,
        formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        return CatalogProductDelegateAdapter(
            prodcutBasketActions,
            formattingService,
            extraFavoriteAction = productFavoriteExtaAction
        ).let {
            SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
                // The key is the catalog_product string id, and it is the only entry in this map.
                put(
                    AppResources.StringIds.catalog_product,
                    it
                )
            }
        }
    }

}
