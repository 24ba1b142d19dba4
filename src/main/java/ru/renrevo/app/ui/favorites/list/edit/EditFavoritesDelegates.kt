/*
 * Dagger module that builds the list delegates for the edit-favorites screen. The fragment itself
 * is bound as both PromotionItemListener and ProductSelectListener. Dagger then feeds those two
 * bindings and a DateFormatter into createDelegateAdapters, which returns one SparseArrayCompat
 * holding three delegates under StringIds keys.
 */
package ru.renrevo.app.ui.favorites.list.edit

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import extras.ExtraItemDelegate
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class EditFavoritesDelegates {

    @Provides
    fun provideCommonActions(fragment: EditFavoritesFragment): PromotionItemListener {
        // Returning the fragment means any call the product delegate makes on commonActions runs
        // on this same fragment instance.
        return fragment
    }

    @Provides
    fun provideExtraFavoriteAction(fragment: EditFavoritesFragment): ProductSelectListener {
        // This is the same fragment object as above, exposed through a second interface for the
        // extraFavoriteAction parameter.
        return fragment
    }

    @Provides
    fun createDelegateAdapters(
        commonActions: PromotionItemListener,
        formattingService: DateFormatter,
        extraFavoriteAction: ProductSelectListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val catalogProductDelegateAdapter = CatalogProductDelegateAdapter(
            formattingService = formattingService,
            commonActions = commonActions,
            extraFavoriteAction = extraFavoriteAction
        )
        val extraItemDelegate = ExtraItemDelegate()
        // SparseArrayCompat.put replaces the value on an equal key, so the three StringIds keys
        // must differ or a later delegate displaces an earlier one.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(StringIds.editFavoritesRangeView, RangeViewDelegate())
            put(StringIds.editFavoritesCatalogProduct, catalogProductDelegateAdapter)
            put(StringIds.editFavoritesExtraItem, extraItemDelegate)
        }
    }
}
