/*
 * Creates BeamEditViewModel from the Application and AppCache. create wraps the two providers, get
 * resolves both on every call, and newInstance calls the constructor directly when the values are
 * already resolved.
 */
package ru.renrevo.app.ui.beam.draft.edit;

import android.app.Application;

import app.api.AppCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BeamEditViewModelFactory implements Factory<BeamEditViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  public BeamEditViewModelFactory(Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    this.applicationProvider = applicationProvider;
    this.appCacheProvider = appCacheProvider;
  }

  @Override
  public BeamEditViewModel get() {
    // Nothing is cached here, so each get builds a new view model even when the providers return
    // shared objects.
    return newInstance(applicationProvider.get(), appCacheProvider.get());
  }

  public static BeamEditViewModelFactory create(Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider) {
    return new BeamEditViewModelFactory(applicationProvider, appCacheProvider);
  }

  public static BeamEditViewModel newInstance(Application application, AppCache appCache) {
    return new BeamEditViewModel(application, appCache);
  }
}
