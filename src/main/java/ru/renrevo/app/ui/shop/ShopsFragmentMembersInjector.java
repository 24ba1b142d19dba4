package ru.renrevo.app.ui.shop;

import app.api.ShopsApi;

public final class ShopsFragmentMembersInjector {
    /**
     * The ShopsApi goes into shopsApi, replacing any earlier value.
     */
    public static void injectPresenter(ShopsFragment instance, ShopsApi presenterProvider) {
        instance.shopsApi = presenterProvider;
    }
}
