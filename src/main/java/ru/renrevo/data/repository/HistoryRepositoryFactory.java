/*
 * Builds HistoryRepository instances for Dagger from providers of ApiHistory, ErrorHandler,
 * SharedPreferences and Moshi. get() takes one value from each provider, evaluated left to right,
 * and passes them through newInstance to the repository constructor. Every call therefore yields a
 * new repository, while this class keeps only the providers. create wraps the constructor, and
 * newInstance lets callers supply the four dependencies directly.
 */
package ru.renrevo.data.repository;

import android.content.SharedPreferences;

import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiHistory;

public final class HistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final Provider<ApiHistory> apiHistoryProvider;

  private final Provider<ErrorHandler> coreProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public HistoryRepositoryFactory(Provider<ApiHistory> apiHistoryProvider,
      Provider<ErrorHandler> coreProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    this.apiHistoryProvider = apiHistoryProvider;
    this.coreProvider = coreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  public static HistoryRepositoryFactory create(Provider<ApiHistory> apiHistoryProvider,
      Provider<ErrorHandler> coreProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    return new HistoryRepositoryFactory(apiHistoryProvider, coreProvider, sharedPreferencesProvider, moshiProvider);
  }

  public static HistoryRepository newInstance(ApiHistory api, ErrorHandler core,
      SharedPreferences sharedPreferences, Moshi moshi) {
    return new HistoryRepository(api, core, sharedPreferences, moshi);
  }

  @Override
  public HistoryRepository get() {
    // A provider whose get() has side effects sees them in this order: ApiHistory, ErrorHandler,
    // SharedPreferences, then Moshi.
    return newInstance(apiHistoryProvider.get(), coreProvider.get(), sharedPreferencesProvider.get(), moshiProvider.get());
  }
}
