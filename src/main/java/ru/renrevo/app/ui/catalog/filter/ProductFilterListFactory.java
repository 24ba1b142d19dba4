/*
 * Assembles the adapter delegate map for the product filter list. Six listeners, each from its own
 * provider, flow through get() into the static provideDelegateManager. That method passes them,
 * with the ProductFilterDelegates module, to createDelegateManager and rejects a null result. The
 * two range listeners come first, then the four FilterEntry callbacks.
 */
package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import androidx.collection.SparseArrayCompat;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterListFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    private final ProductFilterDelegates productFilterDelegates;
    /**
     * None of the providers is called before get(), so creating this factory builds no listener.
     */
    private final Provider<MinMaxRangeSelectionListener> minMaxRangeSelectionListenerProvider;
    private final Provider<RangeSelectionListener> rangeSelectionListenerProvider;
    private final Provider<CheckedItemListener<FilterEntry>> checkedItemListenerProvider;
    private final Provider<ItemClickListener<FilterEntry>> itemClickListenerProvider;
    private final Provider<CheckedItemCallback<FilterEntry>> checkedItemCallbackProvider;
    private final Provider<ItemActivationListener<FilterEntry>> itemActivationListenerProvider;

    /**
     * Only stores the module and providers; the order of parameters here is the order get()
     * forwards them in.
     */
    public ProductFilterListFactory(ProductFilterDelegates productFilterDelegates, Provider<MinMaxRangeSelectionListener> minMaxRangeSelectionListenerProvider, Provider<RangeSelectionListener> rangeSelectionListenerProvider, Provider<CheckedItemListener<FilterEntry>> checkedItemListenerProvider, Provider<ItemClickListener<FilterEntry>> itemClickListenerProvider, Provider<CheckedItemCallback<FilterEntry>> checkedItemCallbackProvider, Provider<ItemActivationListener<FilterEntry>> itemActivationListenerProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.minMaxRangeSelectionListenerProvider = minMaxRangeSelectionListenerProvider;
        this.rangeSelectionListenerProvider = rangeSelectionListenerProvider;
        this.checkedItemListenerProvider = checkedItemListenerProvider;
        this.itemClickListenerProvider = itemClickListenerProvider;
        this.checkedItemCallbackProvider = checkedItemCallbackProvider;
        this.itemActivationListenerProvider = itemActivationListenerProvider;
    }

    /**
     * Each listener comes from one numbered factory. Fifth gives MinMaxRangeSelectionListener and
     * Fourth gives RangeSelectionListener. First, Third and Second then give the three FilterEntry
     * callbacks, in that order, and the fragment itself gives the yes/no switch listener.
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegateManager(ProductFilterDelegates productFilterDelegates, MinMaxRangeSelectionListener minMaxRangeSelectionListener, RangeSelectionListener rangeSelectionListener, CheckedItemListener<FilterEntry> checkedItemListener, ItemClickListener<FilterEntry> itemClickListener, CheckedItemCallback<FilterEntry> checkedItemCallback, ItemActivationListener<FilterEntry> itemActivationListener) {
        // Listeners are forwarded in the order they arrive, so createDelegateManager's parameter
        // order decides which delegate gets which listener. A null map throws NullPointerException
        // in checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.createDelegateManager(minMaxRangeSelectionListener, rangeSelectionListener, checkedItemListener, itemClickListener, checkedItemCallback, itemActivationListener));
    }

    @Override
    public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
        // Java evaluates the arguments left to right, so the providers are called in field order,
        // one call each per get(). Each get() therefore can return a new map built from freshly
        // provided listeners.
        return provideDelegateManager(productFilterDelegates, minMaxRangeSelectionListenerProvider.get(), rangeSelectionListenerProvider.get(), checkedItemListenerProvider.get(), itemClickListenerProvider.get(), checkedItemCallbackProvider.get(), itemActivationListenerProvider.get());
    }
}
