package ru.renrevo.app.ui.shop;

import shops.ShopClickListener;

import w7.d_2;
import w7.h_2;

public final class ShopsMapPresenterFactory implements d_2<ShopClickListener> {
    public static ShopClickListener provideShopsMapPresenter(ShopsAdapterDelegates instance,
            ShopsListFragment shopsListPresenter) {
        // This also takes the list fragment, here turned into the shop click listener.
        return h_2.f(instance.provideShopListener(shopsListPresenter));
    }
}
