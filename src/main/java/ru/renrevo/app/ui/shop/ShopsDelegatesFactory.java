package ru.renrevo.app.ui.shop;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import shops.CityClickListener;
import shops.ShopClickListener;

import w7.d_2;
import w7.h_2;

public final class ShopsDelegatesFactory implements d_2<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideShopDelegates(
            ShopsAdapterDelegates instance,
            ShopClickListener shopsDelegatesFactory,
            CityClickListener shopsListAdapterFactory7) {
        // Both listeners must exist first, since the delegate set is created from them. They are
        // passed shop listener first, then city listener.
        return h_2.f(
                instance.createAdapterDelegates(shopsDelegatesFactory,shopsListAdapterFactory7));
    }
}
