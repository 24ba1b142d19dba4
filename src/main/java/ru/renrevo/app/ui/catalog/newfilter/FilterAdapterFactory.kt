/*
 * A Dagger module that builds the set of list delegates for the filter bottom sheet and binds the
 * sheet as the listener they report to. provideFilterChangeListener supplies the
 * ProductFilterBottomSheet instance as FilterChangeListener, which Dagger then passes into
 * createDelegateAdapters. Every delegate except the loading one receives that same listener. The
 * delegates are gathered into a SparseArrayCompat keyed by hash code.
 */
package ru.renrevo.app.ui.catalog.newfilter

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat

@Module
class FilterAdapterFactory {

    @Provides
    fun createDelegateAdapters(eventFilter: FilterChangeListener): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val propertiesCheckAdapter = FilterItemPropertiesCheckBottomSheetDelegateAdapter(eventFilter)
        val headerAdapter = FilterItemHeaderBottomSheetDelegateAdapter(eventFilter)
        val propertiesRangeAdapter = FilterItemPropertiesRangeBottomSheetDelegateAdapter(eventFilter)
        val propertiesSoloRangeAdapter = FilterItemPropertiesSoloRangeBottomSheetDelegateAdapter(eventFilter)
        val propertiesSwitchAdapter = FilterItemPropertiesSwitchBottomSheetDelegateAdapter(eventFilter)
        val sortAdapter = FilterItemSortBottomSheetDelegateAdapter(eventFilter)
        val headerSortAdapter = HeaderSortViewItemDelegateAdapter(eventFilter)
        val propertiesRadioAdapter = FilterItemPropertiesRadioBottomSheetDelegateAdapter(eventFilter)
        // The loading delegate is the only one built without the listener.
        val loadingBal = FilterLoadingItemDelegate()

        // Each delegate is keyed by its own hash code
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            // SparseArrayCompat.put replaces any entry with the same key, so two delegates with
            // equal hash codes would leave only the later one.
            put(headerAdapter.hashCode(), headerAdapter)
            put(propertiesCheckAdapter.hashCode(), propertiesCheckAdapter)
            put(propertiesRangeAdapter.hashCode(), propertiesRangeAdapter)
            put(propertiesSoloRangeAdapter.hashCode(), propertiesSoloRangeAdapter)
            put(propertiesSwitchAdapter.hashCode(), propertiesSwitchAdapter)
            put(sortAdapter.hashCode(), sortAdapter)
            put(headerSortAdapter.hashCode(), headerSortAdapter)
            put(loadingBal.hashCode(), loadingBal)
            put(propertiesRadioAdapter.hashCode(), propertiesRadioAdapter)
        }
    }

    /**
     * Returns the fragment itself, so delegate callbacks reach the bottom sheet directly.
     */
    @Provides
    fun provideFilterChangeListener(fragment: ProductFilterBottomSheet): FilterChangeListener = fragment
}
