/*
 * Asks ProfileOverviewDelegates for its adapter delegates, keyed by int, and returns them. It
 * throws a NullPointerException if createDelegates returns null.
 */
package ru.renrevo.app.ui.profile.overview;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import profile.menu.SectionClickListener;

import dagger.internal.Preconditions;

public final class ProfileOverviewCacheFactory {

    public static SparseArrayCompat<AdapterDelegate<DiffItem>> createCache(ProfileOverviewDelegates factory,
                                                             SectionClickListener listener) {
        // The listener argument has the type that ProfileOverviewRouterFactory.createRouter
        // returns.
        return Preconditions.checkNotNullFromProvides(factory.createDelegates(listener));
    }
}
