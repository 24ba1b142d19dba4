package ru.renrevo.app.ui.profile.overview;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import profile.menu.SectionClickListener;

import w7.d_2;
import w7.h_2;

public final class ProfileOverviewCacheFactory implements d_2<T_2<AdapterDelegate<DiffItem>>> {

    /**
     * The delegates are built with the given listener, so the listener must exist before the cache
     * does.
     */
    public static T_2<AdapterDelegate<DiffItem>> createCache(ProfileOverviewDelegates factory,
                                                             SectionClickListener listener) {
        return h_2.f(factory.createDelegates(listener));
    }
}
