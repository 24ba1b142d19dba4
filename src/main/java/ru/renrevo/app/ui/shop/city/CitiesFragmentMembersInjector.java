package ru.renrevo.app.ui.shop.city;

import cities.CitiesPresenter;

public final class CitiesFragmentMembersInjector {
    public static void injectPresenter(CitiesFragment instance, CitiesPresenter presenterProvider) {
        // A CitiesPresenter is stored in the field named adapter, replacing any earlier value.
        instance.adapter = presenterProvider;
    }
}
