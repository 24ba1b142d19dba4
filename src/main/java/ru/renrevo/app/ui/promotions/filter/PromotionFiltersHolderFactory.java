/*
 * Supplies the filters checked-item callback. Each get call fetches a PromotionFiltersFragment
 * from the provider and lets the held PromotionFiltersModule wrap it as a section click listener.
 * The result has the type that PromotionFiltersDelegatesFactory takes as input.
 */
package ru.renrevo.app.ui.promotions.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.filter.Filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionFiltersHolderFactory implements Factory<CheckedItemCallback<Filters>> {
  private final PromotionFiltersModule instance;
  private final Provider<PromotionFiltersFragment> adapterProvider;

  public PromotionFiltersHolderFactory(PromotionFiltersModule instance, Provider<PromotionFiltersFragment> adapterProvider) {
    this.instance = instance;
    this.adapterProvider = adapterProvider;
  }

    /**
     * A null result from the module makes checkNotNullFromProvides throw NullPointerException
     * instead of returning.
     */
    public static CheckedItemCallback<Filters> provideFilterHolder(PromotionFiltersModule instance,
            PromotionFiltersFragment adapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideSectionClickListener(adapter));
    }

  @Override public CheckedItemCallback<Filters> get() {
    return provideFilterHolder(instance, adapterProvider.get());
  }
}
