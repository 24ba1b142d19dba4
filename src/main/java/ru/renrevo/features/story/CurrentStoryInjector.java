/*
 * Writes dependencies straight into CurrentStoryFragment's fields. It stores the AnalyticsTracker
 * in analytics, and stores a dagger Lazy for the view-model factory, which is built only on the
 * Lazy's first get().
 */
package ru.renrevo.features.story;

import app.analytics.AnalyticsTracker;
import dagger.Lazy;

public final class CurrentStoryInjector {
    public static void injectViewModelFactory(CurrentStoryFragment view, AnalyticsTracker currentStoryViewModelFactory) {
        view.analytics = currentStoryViewModelFactory;
    }

    public static void injectLazyViewModelFactory(CurrentStoryFragment view, Lazy<CurrentStoryViewModel.Factory> currentStoryViewModelFactoryProvider) {
        view.currentStoryViewModelFactory = currentStoryViewModelFactoryProvider;
    }
}
