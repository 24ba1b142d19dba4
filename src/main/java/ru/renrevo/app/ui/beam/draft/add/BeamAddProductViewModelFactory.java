/*
 * Creates BeamAddProductViewModel from the Application and BeamApi. create wraps the two
 * providers, get resolves both on every call, and newInstance invokes the constructor directly
 * when the values are already at hand.
 */
package ru.renrevo.app.ui.beam.draft.add;

import android.app.Application;

import app.api.BeamApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BeamAddProductViewModelFactory implements Factory<BeamAddProductViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BeamApi> beamApiProvider;

  public BeamAddProductViewModelFactory(Provider<Application> applicationProvider,
      Provider<BeamApi> beamApiProvider) {
    this.applicationProvider = applicationProvider;
    this.beamApiProvider = beamApiProvider;
  }

  @Override
  public BeamAddProductViewModel get() {
    // No caching happens here, so every get builds a distinct view model even if both providers
    // return shared objects.
    return newInstance(applicationProvider.get(), beamApiProvider.get());
  }

  public static BeamAddProductViewModelFactory create(Provider<Application> applicationProvider,
      Provider<BeamApi> beamApiProvider) {
    return new BeamAddProductViewModelFactory(applicationProvider, beamApiProvider);
  }

  public static BeamAddProductViewModel newInstance(Application application, BeamApi beamApi) {
    return new BeamAddProductViewModel(application, beamApi);
  }
}
