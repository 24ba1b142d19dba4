/*
 * Wires the promotion products screen for Dagger. The fragment is exposed under four listener
 * interfaces, and those listeners plus a DateFormatter build one CatalogProductDelegateAdapter,
 * which is returned in a sparse array keyed by StringIds.catalogProduct.
 */
package ru.renrevo.app.ui.catalog.product.promotion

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
class PromotionProductsModule {

    /**
     * All four providers cast the same fragment, so the fragment must implement every one of these
     * listener types. If it does not, the cast throws ClassCastException when Dagger resolves that
     * binding.
     */
    @Provides
    fun provideCommonActions(fragment: PromotionProductsFragment) = fragment as PromotionItemListener

    @Provides
    fun provideBasketActions(fragment: PromotionProductsFragment) = fragment as ProductClickListener

    @Provides
    fun provideExtraFavoriteAction(fragment: PromotionProductsFragment) =
            fragment as ProductSelectListener

    @Provides
    fun provideBeamActions(fragment: PromotionProductsFragment) =
            fragment as ProductPositionListener

    /**
     * Dagger fills the four listener parameters from the casting providers above and takes the
     * DateFormatter from the graph.
     */
    @Provides
    fun createDelegateAdapters(
            commonActions: PromotionItemListener,
            basketActions: ProductClickListener,
            extraFavoriteAction: ProductSelectListener,
            beamActions: ProductPositionListener,
            formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        val productAdapter: AdapterDelegate<DiffItem> = CatalogProductDelegateAdapter(
                basketActions = basketActions,
                formattingService = formattingService,
                commonActions = commonActions,
                beamActions = beamActions,
                extraFavoriteAction = extraFavoriteAction
        )
        // Only this one delegate is registered, under the StringIds.catalogProduct key.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(
                    StringIds.catalogProduct,
                    productAdapter
            )
        }
    }

}
