package ru.renrevo.app.ui.shop;

import shops.CityClickListener;

import w7.d_2;
import w7.h_2;

public final class ShopsListPresenterFactory implements d_2<CityClickListener> {
    public static CityClickListener provideShopsListPresenter(
            ShopsAdapterDelegates instance,
            ShopsListFragment shopsListPresenter) {
        // The list fragment is turned into the city click listener.
        return h_2.f(instance.provideCityListener(shopsListPresenter));
    }
}
