/*
 * Builds the int-keyed SparseArrayCompat of adapter delegates for the shop filter list by handing
 * seven listeners to ShopsFilterDelegatesFactory.createDelegates. Each listener comes from its own
 * Provider. Each numbered delegate factory in this package turns a ShopsFilterFragment into a
 * listener of one of these seven types. get() resolves all seven providers and then defers to the
 * static proxyProvideAdapter, which callers that already hold the listeners can call directly. If
 * createDelegates returns null, Dagger's checkNotNullFromProvides throws a NullPointerException,
 * so a null map never reaches the adapter.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import app.adapter.DiffItem;
import app.adapter.AdapterDelegate;
import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.common.adapter.delegates.InfoListener;
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterAdapterFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Holds the object whose createDelegates does the build. It is passed in directly rather than
   * through a Provider, so every get() uses this same object.
   */
  private final ShopsFilterDelegatesFactory instance;
  /**
   * Supplies the MinMaxRangeSelectionListener. This field and rangeListenerProvider carry
   * different types, so match each provider to its createDelegates slot by type rather than by
   * field name.
   */
  private final Provider<MinMaxRangeSelectionListener> oneRangeListenerProvider;
  private final Provider<RangeSelectionListener> rangeListenerProvider;
  private final Provider<InfoListener> infoItemClickListenerProvider;
  private final Provider<ItemActivationListener<FilterEntry>> switchChangeListenerProvider;
  private final Provider<CheckedItemListener<FilterEntry>> checkChangeListenerProvider;
  private final Provider<ItemClickListener<FilterEntry>> selectListenerProvider;
  private final Provider<CheckedItemCallback<FilterEntry>> checkedItemCallbackProvider;

  /**
   * Only stores the providers. No listener is requested until get() runs.
   */
  public ShopsFilterAdapterFactory(ShopsFilterDelegatesFactory instance, Provider<MinMaxRangeSelectionListener> oneRangeListenerProvider, Provider<RangeSelectionListener> rangeListenerProvider, Provider<InfoListener> infoItemClickListenerProvider, Provider<ItemActivationListener<FilterEntry>> switchChangeListenerProvider, Provider<CheckedItemListener<FilterEntry>> checkChangeListenerProvider, Provider<ItemClickListener<FilterEntry>> selectListenerProvider, Provider<CheckedItemCallback<FilterEntry>> checkedItemCallbackProvider) {
    this.instance = instance;
    this.oneRangeListenerProvider = oneRangeListenerProvider;
    this.rangeListenerProvider = rangeListenerProvider;
    this.infoItemClickListenerProvider = infoItemClickListenerProvider;
    this.switchChangeListenerProvider = switchChangeListenerProvider;
    this.checkChangeListenerProvider = checkChangeListenerProvider;
    this.selectListenerProvider = selectListenerProvider;
    this.checkedItemCallbackProvider = checkedItemCallbackProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> proxyProvideAdapter(
      ShopsFilterDelegatesFactory instance,
      MinMaxRangeSelectionListener oneRangeListener,
      RangeSelectionListener rangeListener,
      InfoListener infoItemClickListener,
      ItemActivationListener<FilterEntry> switchChangeListener,
      CheckedItemListener<FilterEntry> checkChangeListener,
      ItemClickListener<FilterEntry> selectListener,
      CheckedItemCallback<FilterEntry> checkedItemCallback) {
    // Arguments pass through in declared order: the MinMaxRangeSelectionListener first, the
    // RangeSelectionListener second, and the CheckedItemCallback last.
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(oneRangeListener, rangeListener, infoItemClickListener, switchChangeListener, checkChangeListener, selectListener, checkedItemCallback));
  }

  /**
   * Requests the listeners in field order, which matches createDelegates' parameter order. Nothing
   * is cached, so each call runs createDelegates again.
   */
  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return proxyProvideAdapter(instance, oneRangeListenerProvider.get(), rangeListenerProvider.get(), infoItemClickListenerProvider.get(), switchChangeListenerProvider.get(), checkChangeListenerProvider.get(), selectListenerProvider.get(), checkedItemCallbackProvider.get());
  }
}
