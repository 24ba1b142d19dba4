/*
 * Exposes the expanded feed fragment to Dagger in its three listener roles and builds the
 * adapter's delegate table from them. The listener providers feed createDelegates. It wraps them,
 * together with the date formatter, in a single catalog product delegate registered under one view
 * type key.
 */
package ru.renrevo.app.ui.catalog.product.feed

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

@Module
class FeedDelegateProvider {
    @Provides
    fun provideCommonActions(fragment: ExpandedFeedFragment): PromotionItemListener = fragment

    @Provides
    fun provideBasketActions(fragment: ExpandedFeedFragment): ProductClickListener = fragment

    @Provides
    fun provideExtraFavoriteAction(fragment: ExpandedFeedFragment): ProductSelectListener =
        fragment

    /**
     * This binding is unscoped, so each injection builds a new delegate and a new table. The table
     * holds exactly one entry, keyed by StringIds.catalogProduct.
     */
    @Provides
    fun createDelegates(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        extraFavoriteAction: ProductSelectListener,
        formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val catalogProductDelegate = CatalogProductDelegateAdapter(
            basketActions,
            formattingService,
            commonActions,
            extraFavoriteAction = extraFavoriteAction
        )
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        delegates.put(StringIds.catalogProduct, catalogProductDelegate)
        return delegates
    }
}
