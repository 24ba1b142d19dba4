/*
 * Builds the city list delegate map. Each get call fetches a CheckedItemCallback<City> from the
 * provider and hands it to the held CitiesAdapterFactory, whose createAdapter returns the map.
 * CitiesHolderFactory produces callbacks of exactly this type.
 */
package ru.renrevo.app.ui.shop.city;

import javax.inject.Provider;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.shop.City;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CitiesDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final CitiesAdapterFactory cityAdapterFactory;
  private final Provider<CheckedItemCallback<City>> citiesFragmentProvider;

  public CitiesDelegatesFactory(CitiesAdapterFactory cityAdapterFactory, Provider<CheckedItemCallback<City>> citiesFragmentProvider) {
    this.cityAdapterFactory = cityAdapterFactory;
    this.citiesFragmentProvider = citiesFragmentProvider;
  }

    /**
     * The callback is passed straight to createAdapter. If that returns null,
     * checkNotNullFromProvides throws NullPointerException.
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideCityDelegates(
            CitiesAdapterFactory cityAdapterFactory,
            CheckedItemCallback<City> citiesFragment) {
        return Preconditions.checkNotNullFromProvides(cityAdapterFactory.createAdapter(citiesFragment));
    }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideCityDelegates(cityAdapterFactory, citiesFragmentProvider.get());
  }
}
