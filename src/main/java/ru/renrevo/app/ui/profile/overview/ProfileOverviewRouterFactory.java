package ru.renrevo.app.ui.profile.overview;

import profile.menu.SectionClickListener;

import w7.d_2;
import w7.h_2;

public final class ProfileOverviewRouterFactory implements d_2<SectionClickListener> {

    /**
     * Produces the SectionClickListener that createCache expects, built from the given fragment.
     */
    public static SectionClickListener createRouter(ProfileOverviewDelegates factory,
                                                    ProfileOverviewFragment fragment) {
        return h_2.f(factory.asClickListener(fragment));
    }
}
