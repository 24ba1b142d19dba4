/*
 * A Dagger module that builds the registry of list-item delegates for the shop filter screen. It
 * binds ShopsFilterFragment as every listener those delegates need. Dagger resolves the seven
 * provider methods below and passes their results into createDelegates. As a result, every switch,
 * check, click, radio change, info tap and range selection from the list reaches the same
 * fragment. The returned SparseArrayCompat maps StringIds view-type ids to delegates, so an
 * adapter can pick a delegate by item type.
 */
package ru.renrevo.app.ui.shop.filter

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.StringIds
import ru.renrevo.app.ui.catalog.filter.FilterEntry
import ru.renrevo.app.ui.common.adapter.delegates.CheckableItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.InfoListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectorDelegate
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import ru.renrevo.app.ui.common.adapter.delegates.SelectableItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.TextItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.TitleSwitchInfoDelegateAdapter

@Module
class ShopsFilterDelegatesFactory {

	@Provides
	fun createDelegates(
		rangeSelectionListener: MinMaxRangeSelectionListener,
		oneRangeSelectionListener: RangeSelectionListener,
		onInfoItemClicked: InfoListener,
		itemSwitchListener: ItemActivationListener<FilterEntry>,
		itemCheckListener: CheckedItemListener<FilterEntry>,
		itemSelectListener: ItemClickListener<FilterEntry>,
		itemRadioChangeListener: CheckedItemCallback<FilterEntry>,
	): SparseArrayCompat<AdapterDelegate<DiffItem>> {
		// TextItemDelegate and RangeViewDelegate take no listener, so items they render report no
		// user actions.
		val textItemDelegate = TextItemDelegate()
		// The two range delegates take different listener types: MinMaxRangeSelectionListener here and
		// RangeSelectionListener below.
		val rangeSelector = RangeSelectorDelegate(rangeSelectionListener)
		val oneRangeSelector = RangeDelegateAdapter(oneRangeSelectionListener)
		// The switch delegate reports toggles and info taps through two separate listeners, which
		// are both the fragment here.
		val titleSwitchDelegate =
			TitleSwitchInfoDelegateAdapter(itemSwitchListener, onInfoItemClicked)
		val selectableDelegate = SelectableItemDelegate(itemSelectListener)
		val checkableDelegate = CheckableItemDelegate(itemCheckListener)
		// Radio rows are handled by ClassItemDelegate, bound to FilterEntry so only that item
		// class is rendered as a radio item.
		val classItemDelegate = ClassItemDelegate(itemRadioChangeListener, FilterEntry::class)
		val rangeInfoDelegate = RangeViewDelegate()
		// SparseArrayCompat.put replaces an existing value with the same key. Each StringIds id
		// below must be distinct, or the later delegate silently wins.
		val delegatesRegistry = SparseArrayCompat<AdapterDelegate<DiffItem>>()
		delegatesRegistry.put(StringIds.textItem, textItemDelegate)
		delegatesRegistry.put(StringIds.rangeSelector, rangeSelector)
		delegatesRegistry.put(StringIds.oneRangeSelector, oneRangeSelector)
		delegatesRegistry.put(StringIds.selectableItem, selectableDelegate)
		delegatesRegistry.put(StringIds.checkableItem, checkableDelegate)
		delegatesRegistry.put(StringIds.radioItem, classItemDelegate)
		delegatesRegistry.put(StringIds.rangeInfo, rangeInfoDelegate)
		delegatesRegistry.put(StringIds.titleSwitchInfo, titleSwitchDelegate)
		return delegatesRegistry
	}

	/**
	 * Each provider returns the injected fragment under one listener interface. The fragment must
	 * implement all seven for the graph to compile.
	 */
	@Provides
	fun provideItemCheckListener(fragment: ShopsFilterFragment): CheckedItemListener<FilterEntry> {
		return fragment
	}

	@Provides
	fun provideItemRadioChangeListener(fragment: ShopsFilterFragment): CheckedItemCallback<FilterEntry> {
		return fragment
	}

	@Provides
	fun provideItemSelectListener(fragment: ShopsFilterFragment): ItemClickListener<FilterEntry> {
		return fragment
	}

	@Provides
	fun provideItemSwitchListener(fragment: ShopsFilterFragment): ItemActivationListener<FilterEntry> {
		return fragment
	}

	@Provides
	fun provideOnInfoItemClicked(fragment: ShopsFilterFragment): InfoListener {
		return fragment
	}

	@Provides
	fun provideOneRangeSelectionListener(fragment: ShopsFilterFragment): RangeSelectionListener {
		return fragment
	}

	@Provides
	fun provideRangeSelectionListener(fragment: ShopsFilterFragment): MinMaxRangeSelectionListener {
		return fragment
	}
}
