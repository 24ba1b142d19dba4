package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat

class FilterAdapterFactory {

    /**
     * Builds a fresh set of delegates on every call, all sharing one listener, so a change in any
     * filter row reaches eventFilter.
     */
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
            k(headerAdapter.hashCode(), headerAdapter)
            k(propertiesCheckAdapter.hashCode(), propertiesCheckAdapter)
            k(propertiesRangeAdapter.hashCode(), propertiesRangeAdapter)
            k(propertiesSoloRangeAdapter.hashCode(), propertiesSoloRangeAdapter)
            k(propertiesSwitchAdapter.hashCode(), propertiesSwitchAdapter)
            k(sortAdapter.hashCode(), sortAdapter)
            k(headerSortAdapter.hashCode(), headerSortAdapter)
            k(loadingBal.hashCode(), loadingBal)
            k(propertiesRadioAdapter.hashCode(), propertiesRadioAdapter)
        }
    }

    /**
     * Returns the fragment itself, so ProductFilterBottomSheet must implement
     * FilterChangeListener, and callbacks reach it directly.
     */
    fun provideFilterChangeListener(fragment: ProductFilterBottomSheet): FilterChangeListener = fragment
}
