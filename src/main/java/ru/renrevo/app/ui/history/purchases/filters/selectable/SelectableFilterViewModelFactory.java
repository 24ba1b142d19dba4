/*
 * Builds SelectableFilterViewModel instances for Dagger from a single PurchasesApi. create returns
 * a new factory around the provider, and get reads the provider once per call before delegating to
 * newInstance.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable;

import app.api.PurchasesApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SelectableFilterViewModelFactory implements Factory<SelectableFilterViewModel> {
  private final Provider<PurchasesApi> repositoryProvider;

  public SelectableFilterViewModelFactory(Provider<PurchasesApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectableFilterViewModel get() {
    // A new view model is made on every call, sharing only what the provider itself returns.
    return newInstance(repositoryProvider.get());
  }

  public static SelectableFilterViewModelFactory create(
      Provider<PurchasesApi> repositoryProvider) {
    return new SelectableFilterViewModelFactory(repositoryProvider);
  }

  public static SelectableFilterViewModel newInstance(PurchasesApi repository) {
    return new SelectableFilterViewModel(repository);
  }
}
