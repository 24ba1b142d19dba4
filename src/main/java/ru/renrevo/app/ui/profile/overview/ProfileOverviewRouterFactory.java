/*
 * Turns a ProfileOverviewFragment into a SectionClickListener through
 * ProfileOverviewDelegates.asClickListener. It throws a NullPointerException if that returns null,
 * so callers never receive null.
 */
package ru.renrevo.app.ui.profile.overview;

import profile.menu.SectionClickListener;

import dagger.internal.Preconditions;

public final class ProfileOverviewRouterFactory {

    public static SectionClickListener createRouter(ProfileOverviewDelegates factory,
                                                    ProfileOverviewFragment fragment) {
        return Preconditions.checkNotNullFromProvides(factory.asClickListener(fragment));
    }
}
