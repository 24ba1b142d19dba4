package ru.renrevo.app.ui.hotkeys;

import app.api.UserApi;

import errors.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * repositoryProvider holds a UserApi and analyticsProvider an ErrorHandler. get() builds a new
 * view model from both on every call.
 */
public final class HotKeysViewModel_Factory implements Factory<HotKeysViewModel> {
  private final Provider<UserApi> repositoryProvider;

  private final Provider<ErrorHandler> analyticsProvider;

  public HotKeysViewModel_Factory(Provider<UserApi> repositoryProvider,
      Provider<ErrorHandler> analyticsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HotKeysViewModel get() {
    return newInstance(repositoryProvider.get(), analyticsProvider.get());
  }

  public static HotKeysViewModel_Factory create(Provider<UserApi> repositoryProvider,
      Provider<ErrorHandler> analyticsProvider) {
    return new HotKeysViewModel_Factory(repositoryProvider, analyticsProvider);
  }

  /**
   * Lets callers with ready instances skip the providers.
   */
  public static HotKeysViewModel newInstance(UserApi repository, ErrorHandler analytics) {
    return new HotKeysViewModel(repository, analytics);
  }
}
