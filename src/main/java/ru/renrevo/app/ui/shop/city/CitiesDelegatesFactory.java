package ru.renrevo.app.ui.shop.city;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.shop.City;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CitiesDelegatesFactory implements Factory<T_2<AdapterDelegate<DiffItem>>> {
    public static T_2<AdapterDelegate<DiffItem>> provideCityDelegates(
            CitiesAdapterFactory cityAdapterFactory,
            CheckedItemCallback<City> citiesFragment) {
        // The delegate set is built from the city callback, so that callback has to be created
        // before this runs.
        return Preconditions.checkNotNullFromProvides(cityAdapterFactory.createAdapter(citiesFragment));
    }
}
