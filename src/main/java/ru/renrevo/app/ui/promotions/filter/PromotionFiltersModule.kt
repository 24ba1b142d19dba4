package ru.renrevo.app.ui.promotions.filter

import androidx.collection.T_2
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

    @Provides
    fun provideFilterDelegates(onSectionCLicked: CheckedItemCallback<@JvmSuppressWildcards Filters>): T_2<AdapterDelegate<DiffItem>> {
        val filtersDelegate = ClassItemDelegate(onSectionCLicked, Filters::class)
        val delegates = T_2<AdapterDelegate<DiffItem>>()
        delegates.k(StringIds.filterItem, filtersDelegate)
        return delegates
    }

    @Provides
    fun provideSectionClickListener(fragment: PromotionFiltersFragment): CheckedItemCallback<@JvmSuppressWildcards Filters> =
        fragment
}
