package ru.renrevo.app.ui.shop;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import shops.CityClickListener;
import shops.ShopClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideShopDelegates(
            ShopsAdapterDelegates instance,
            ShopClickListener shopsDelegatesFactory,
            CityClickListener shopsListAdapterFactory7) {
        // Both listeners must exist first, since the delegate set is created from them. They are
        // passed shop listener first, then city listener.
        return Preconditions.checkNotNullFromProvides(
                instance.createAdapterDelegates(shopsDelegatesFactory,shopsListAdapterFactory7));
    }
}
