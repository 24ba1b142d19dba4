package ru.renrevo.app.ui.shop.city;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.shop.City;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CitiesHolderFactory implements Factory<CheckedItemCallback<City>> {
    public static CheckedItemCallback<City> provideCityHolder(
            CitiesAdapterFactory instance,
            CitiesFragment holder) {
        // Turns the fragment into the CheckedItemCallback for cities, the type
        // CitiesDelegatesFactory takes.
        return Preconditions.checkNotNullFromProvides(instance.asClickListener(holder));
    }
}
