/*
 * Supplies the city checked-item callback. Each get call takes a CitiesFragment from the provider
 * and lets the held CitiesAdapterFactory adapt it through asClickListener.
 */
package ru.renrevo.app.ui.shop.city;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.shop.City;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CitiesHolderFactory implements Factory<CheckedItemCallback<City>> {
  private final CitiesAdapterFactory instance;
  private final Provider<CitiesFragment> holderProvider;

  public CitiesHolderFactory(CitiesAdapterFactory instance, Provider<CitiesFragment> holderProvider) {
    this.instance = instance;
    this.holderProvider = holderProvider;
  }

    /**
     * A null result from asClickListener makes checkNotNullFromProvides throw
     * NullPointerException.
     */
    public static CheckedItemCallback<City> provideCityHolder(
            CitiesAdapterFactory instance,
            CitiesFragment holder) {
        return Preconditions.checkNotNullFromProvides(instance.asClickListener(holder));
    }

  @Override public CheckedItemCallback<City> get() {
    return provideCityHolder(instance, holderProvider.get());
  }
}
