package ru.renrevo.app.ui.shop.city;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.shop.City;

import w7.d_2;
import w7.h_2;

public final class CitiesHolderFactory implements d_2<CheckedItemCallback<City>> {
    public static CheckedItemCallback<City> provideCityHolder(
            CitiesAdapterFactory instance,
            CitiesFragment holder) {
        // Turns the fragment into the CheckedItemCallback for cities, the type
        // CitiesDelegatesFactory takes.
        return h_2.f(instance.asClickListener(holder));
    }
}
