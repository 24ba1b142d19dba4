package ru.renrevo.app.ui.shop.city;

import citylist.CitiesAdapter;

public final class CitiesFragmentMembersInjector {
    public static void injectPresenter(CitiesFragment instance, CitiesAdapter presenterProvider) {
        // The CitiesAdapter is stored in the field named adapter, replacing any earlier value.
        instance.adapter = presenterProvider;
    }
}
