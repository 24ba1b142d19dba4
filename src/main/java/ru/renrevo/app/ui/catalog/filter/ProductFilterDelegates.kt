/*
 * Binds ProductFilterFragment to the six listener interfaces that the filter rows' delegates call
 * back into, then assembles those delegates into one int-keyed SparseArrayCompat. Dagger resolves
 * each listener parameter of createDelegateManager through the provider methods above it, so every
 * row callback lands on the same fragment instance. The fragment must therefore implement all six
 * interfaces for this module to compile.
 */
package ru.renrevo.app.ui.catalog.filter

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.StringIds
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.CheckableItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectorDelegate
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import ru.renrevo.app.ui.common.adapter.delegates.SelectableItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.StringResDelegate
import ru.renrevo.app.ui.common.adapter.delegates.TitleSwitchInfoDelegateAdapter

/**
 * Every provider here takes the ProductFilterFragment, so any component using this module must be
 * able to supply one.
 */
@Module
class ProductFilterDelegates {

    /**
     * The fragment reaches RangeSelectorDelegate as MinMaxRangeSelectionListener, and reaches
     * RangeDelegateAdapter as RangeSelectionListener through the next provider.
     */
    @Provides
    fun provideRangeSelectionListener(fragment: ProductFilterFragment):
            MinMaxRangeSelectionListener = fragment

    @Provides
    fun provideOneRangeSelectionListener(fragment: ProductFilterFragment):
            RangeSelectionListener = fragment

    @Provides
    fun provideItemSelectListener(fragment: ProductFilterFragment):
            ItemClickListener<FilterEntry> = fragment

    @Provides
    fun provideItemSwitchListener(fragment: ProductFilterFragment):
            ItemActivationListener<FilterEntry> = fragment

    @Provides
    fun provideItemCheckListener(fragment: ProductFilterFragment):
            CheckedItemListener<FilterEntry> = fragment

    /**
     * CheckedItemCallback is a separate interface from CheckedItemListener; it goes to
     * ClassItemDelegate, while CheckedItemListener goes to CheckableItemDelegate.
     */
    @Provides
    fun provideItemRadioListener(fragment: ProductFilterFragment):
            CheckedItemCallback<FilterEntry> = fragment

    /**
     * Unscoped, so Dagger calls this for each injection request and builds new delegate instances
     * every time.
     */
    @Provides
    fun createDelegateManager(
        rangeSelectionListener: MinMaxRangeSelectionListener,
        oneRangeSelectionListener: RangeSelectionListener,
        itemCheckListener: CheckedItemListener<FilterEntry>,
        itemSelectListener: ItemClickListener<FilterEntry>,
        itemRadioChangeListener: CheckedItemCallback<FilterEntry>,
        itemSwitchListener: ItemActivationListener<FilterEntry>,
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val rangeSelectorDelegate = RangeSelectorDelegate(rangeSelectionListener)
        val rangeDelegateAdapter = RangeDelegateAdapter(oneRangeSelectionListener)
        val selectableDelegate = SelectableItemDelegate(itemSelectListener)
        val checkableDelegate = CheckableItemDelegate(itemCheckListener)
        // Also receives FilterEntry::class besides the callback, and is registered under the
        // radioItem key.
        val classDelegate = ClassItemDelegate(itemRadioChangeListener, FilterEntry::class)
        // These two take no listener, unlike the other six delegates here.
        val rangeViewDelegate = RangeViewDelegate()
        val stringResDelegate = StringResDelegate()
        // The yes/no filters' switch rows; this screen shows no info icon.
        val titleSwitchDelegate = TitleSwitchInfoDelegateAdapter(itemSwitchListener, null)

        // SparseArrayCompat.put replaces any earlier value under the same key, so two equal
        // StringIds values would leave one delegate unregistered.
        val delegateManager = SparseArrayCompat<AdapterDelegate<DiffItem>>()

        // Eight keys, one for each delegate built above. A new row type needs both a delegate and
        // its own key here.
        delegateManager.put(StringIds.rangeSelector, rangeSelectorDelegate)
        delegateManager.put(StringIds.selectableItem, selectableDelegate)
        delegateManager.put(StringIds.oneRangeSelector, rangeDelegateAdapter)
        delegateManager.put(StringIds.checkableItem, checkableDelegate)
        delegateManager.put(StringIds.radioItem, classDelegate)
        delegateManager.put(StringIds.rangeView, rangeViewDelegate)
        delegateManager.put(StringIds.stringRes, stringResDelegate)
        delegateManager.put(StringIds.titleSwitchInfo, titleSwitchDelegate)

        // Returned as a new mutable map; this module keeps no reference to it.
        return delegateManager
    }
}
