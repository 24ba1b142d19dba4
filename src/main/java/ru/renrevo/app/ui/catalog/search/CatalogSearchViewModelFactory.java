/*
 * Creates CatalogSearchViewModel objects from a CatalogApi and the Application. get resolves both
 * providers and calls newInstance, which constructs a fresh view model on every call. create is a
 * static shortcut for building the factory itself from the same two providers.
 */
package ru.renrevo.app.ui.catalog.search;

import android.app.Application;

import app.api.CatalogApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CatalogSearchViewModelFactory implements Factory<CatalogSearchViewModel> {
  private final Provider<CatalogApi> repository;

  private final Provider<Application> application;

  public CatalogSearchViewModelFactory(Provider<CatalogApi> repository,
      Provider<Application> application) {
    this.repository = repository;
    this.application = application;
  }

  @Override
  public CatalogSearchViewModel get() {
    // The providers are resolved in argument order, repository first, then application.
    return newInstance(repository.get(), application.get());
  }

  public static CatalogSearchViewModelFactory create(Provider<CatalogApi> repository,
      Provider<Application> application) {
    return new CatalogSearchViewModelFactory(repository, application);
  }

  public static CatalogSearchViewModel newInstance(CatalogApi repository, Application application) {
    return new CatalogSearchViewModel(repository, application);
  }
}
