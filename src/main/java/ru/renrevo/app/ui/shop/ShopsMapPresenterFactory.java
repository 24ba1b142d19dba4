package ru.renrevo.app.ui.shop;

import shops.ShopClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsMapPresenterFactory implements Factory<ShopClickListener> {
    public static ShopClickListener provideShopsMapPresenter(ShopsAdapterDelegates instance,
            ShopsListFragment shopsListPresenter) {
        // This also takes the list fragment, here turned into the shop click listener.
        return Preconditions.checkNotNullFromProvides(instance.provideShopListener(shopsListPresenter));
    }
}
