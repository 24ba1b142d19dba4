/*
 * Dagger module for the filter list: the fragment itself serves as the click callback, and that
 * callback feeds the single delegate that renders Filters rows.
 */
package ru.renrevo.app.ui.promotions.filter

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.StringIds
import dagger.Module
import dagger.Provides
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.core.model.filter.Filters

@Module
class PromotionFiltersModule {

    /**
     * Only one view type is registered, keyed by StringIds.filterItem, so every row goes through
     * this delegate.
     */
    @Provides
    fun provideFilterDelegates(onSectionCLicked: CheckedItemCallback<@JvmSuppressWildcards Filters>): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val filtersDelegate = ClassItemDelegate(onSectionCLicked, Filters::class)
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        delegates.put(StringIds.filterItem, filtersDelegate)
        return delegates
    }

    /**
     * PromotionFiltersFragment must implement CheckedItemCallback of Filters; it is returned as
     * is.
     */
    @Provides
    fun provideSectionClickListener(fragment: PromotionFiltersFragment): CheckedItemCallback<@JvmSuppressWildcards Filters> =
        fragment
}
