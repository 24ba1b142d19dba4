package ru.renrevo.app.ui.shop;

import shops.CityClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsListPresenterFactory implements Factory<CityClickListener> {
    public static CityClickListener provideShopsListPresenter(
            ShopsAdapterDelegates instance,
            ShopsListFragment shopsListPresenter) {
        // The list fragment is turned into the city click listener.
        return Preconditions.checkNotNullFromProvides(instance.provideCityListener(shopsListPresenter));
    }
}
