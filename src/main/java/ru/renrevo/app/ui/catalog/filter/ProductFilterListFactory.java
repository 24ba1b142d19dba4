package ru.renrevo.app.ui.catalog.filter;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import androidx.collection.SparseArrayCompat;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterListFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    /**
     * Each listener comes from one numbered factory. Fifth gives RangeSelectionListener2 and
     * Fourth gives RangeSelectionListener. First, Third and Second then give the three FilterEntry
     * callbacks, in that order.
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegateManager(ProductFilterDelegates productFilterDelegates, RangeSelectionListener2 rangeSelectionListener2, RangeSelectionListener rangeSelectionListener, CheckedItemListener<FilterEntry> checkedItemListener, ItemClickListener<FilterEntry> itemClickListener, CheckedItemCallback<FilterEntry> checkedItemCallback) {
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.createDelegateManager(rangeSelectionListener2, rangeSelectionListener, checkedItemListener, itemClickListener, checkedItemCallback));
    }
}
