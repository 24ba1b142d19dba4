/*
 * Builds HistoryFiltersViewModel instances for Dagger from a PurchasesApi and SharedPreferences.
 * create wraps the two providers in a new factory, get reads both and calls newInstance, and
 * newInstance invokes the constructor directly.
 */
package ru.renrevo.app.ui.history.purchases.filters.list;

import app.api.PurchasesApi;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HistoryFiltersViewModelFactory implements Factory<HistoryFiltersViewModel> {
  private final Provider<PurchasesApi> repositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public HistoryFiltersViewModelFactory(Provider<PurchasesApi> repositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HistoryFiltersViewModel get() {
    // The repository is read before the preferences; a new view model is returned on every call.
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static HistoryFiltersViewModelFactory create(Provider<PurchasesApi> repositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new HistoryFiltersViewModelFactory(repositoryProvider, preferencesProvider);
  }

  public static HistoryFiltersViewModel newInstance(PurchasesApi repository,
      SharedPreferences preferences) {
    // PurchasesApi and SharedPreferences are distinct types, so reversing them would not compile.
    return new HistoryFiltersViewModel(repository, preferences);
  }
}
