/*
 * Sets four fields of an existing ShopsListFragment: its list adapter, a basket API, deep link
 * subjects and a ShopsApi. Each method assigns exactly one field, so the calls are independent of
 * order, and a second call replaces the first value.
 */
package ru.renrevo.app.ui.shop;

import app.api.BasketApi;
import app.api.DeepLinkSubjects;
import app.api.ShopsApi;

import shops.ShopListAdapter;

public final class ShopsListFragmentMembersInjector {
    public static void injectListPresenter(ShopsListFragment instance,
            ShopListAdapter listPresenterProvider) {
        instance.adapter = listPresenterProvider;
    }

    public static void injectSettings(ShopsListFragment instance,
                                      BasketApi settingsProvider) {
        instance.basketRepository = settingsProvider;
    }

    public static void injectRouter(ShopsListFragment instance, DeepLinkSubjects routerProvider) {
        instance.deepLink = routerProvider;
    }

    public static void injectStateHolder(ShopsListFragment instance,
                                         ShopsApi stateHolderProvider) {
        // The ShopsApi reference itself is stored in viewModelFactory9.
        instance.viewModelFactory9 = stateHolderProvider;
    }
}
