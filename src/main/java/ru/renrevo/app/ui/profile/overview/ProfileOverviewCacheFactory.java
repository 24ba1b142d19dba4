package ru.renrevo.app.ui.profile.overview;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import profile.menu.SectionClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileOverviewCacheFactory implements Factory<T_2<AdapterDelegate<DiffItem>>> {

    /**
     * The delegates are built with the given listener, so the listener must exist before the cache
     * does.
     */
    public static T_2<AdapterDelegate<DiffItem>> createCache(ProfileOverviewDelegates factory,
                                                             SectionClickListener listener) {
        return Preconditions.checkNotNullFromProvides(factory.createDelegates(listener));
    }
}
