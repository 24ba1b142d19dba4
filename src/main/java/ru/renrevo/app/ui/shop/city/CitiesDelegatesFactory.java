package ru.renrevo.app.ui.shop.city;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.shop.City;

import w7.d_2;
import w7.h_2;

public final class CitiesDelegatesFactory implements d_2<T_2<AdapterDelegate<DiffItem>>> {
    public static T_2<AdapterDelegate<DiffItem>> provideCityDelegates(
            CitiesAdapterFactory cityAdapterFactory,
            CheckedItemCallback<City> citiesFragment) {
        // The delegate set is built from the city callback, so that callback has to be created
        // before this runs.
        return h_2.f(cityAdapterFactory.createAdapter(citiesFragment));
    }
}
