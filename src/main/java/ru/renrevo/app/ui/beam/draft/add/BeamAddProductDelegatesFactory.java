/*
 * Builds the adapter delegate array for the add-product screen. get resolves a
 * ConfigureClickListener, an AddOptionListener and a DateFormatter and hands them, with the
 * BeamAddProductModule, to provideDelegates. provideDelegates calls the module's method of the
 * same name and rejects a null result.
 */
package ru.renrevo.app.ui.beam.draft.add;

import javax.inject.Provider;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import beam.AddOptionListener;
import beam.ConfigureClickListener;

public final class BeamAddProductDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final BeamAddProductModule instance;
  /**
   * Named stateProvider, but it yields the ConfigureClickListener passed first to the module.
   */
  private final Provider<ConfigureClickListener> stateProvider;
  private final Provider<AddOptionListener> optionClickedListenerProvider;
  private final Provider<DateFormatter> formatterProvider;

  public BeamAddProductDelegatesFactory(BeamAddProductModule instance, Provider<ConfigureClickListener> stateProvider, Provider<AddOptionListener> optionClickedListenerProvider, Provider<DateFormatter> formatterProvider) {
    this.instance = instance;
    this.stateProvider = stateProvider;
    this.optionClickedListenerProvider = optionClickedListenerProvider;
    this.formatterProvider = formatterProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamAddProductModule instance,
      ConfigureClickListener state, AddOptionListener optionClickedListener, DateFormatter formatter) {
    // A null array from the module is turned into a NullPointerException, so this factory never
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(state, optionClickedListener, formatter));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideDelegates(instance, stateProvider.get(), optionClickedListenerProvider.get(), formatterProvider.get());
  }
}
