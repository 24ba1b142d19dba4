/*
 * Builds ReminderPickerViewModel instances for Dagger from an AnalyticsTracker provider and an
 * ErrorHandler provider. Both are stored at construction and resolved only inside get().
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker;

import app.analytics.AnalyticsTracker;

import javax.inject.Provider;

public final class ReminderPickerViewModelFactory implements dagger.internal.Factory<ReminderPickerViewModel> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<app.analytics.ErrorHandler> errorHandlerProvider;

  public ReminderPickerViewModelFactory(Provider<AnalyticsTracker> provider,
      Provider<app.analytics.ErrorHandler> provider2) {
    this.analyticsTrackerProvider = provider;
    this.errorHandlerProvider = provider2;
  }

  public static ReminderPickerViewModelFactory create(Provider<AnalyticsTracker> settings,
      Provider<app.analytics.ErrorHandler> resource) {
    return new ReminderPickerViewModelFactory(settings, resource);
  }

  /**
   * Takes dependencies that are already resolved and skips the providers; get() delegates here
   * after resolving them.
   */
  public static ReminderPickerViewModel newInstance(AnalyticsTracker settings,
      app.analytics.ErrorHandler resource) {
    return new ReminderPickerViewModel(settings, resource);
  }

  @Override
  public ReminderPickerViewModel get() {
    // Resolves both providers on every call, the tracker first and then the error handler. This
    // factory caches no value.
    return newInstance(analyticsTrackerProvider.get(), errorHandlerProvider.get());
  }
}
