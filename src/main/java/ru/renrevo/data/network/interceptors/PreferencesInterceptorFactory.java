/*
 * Supplies PassThroughInterceptor objects for dependency injection, each built around the
 * SharedPreferences from one provider. get() resolves the provider per call and delegates to
 * newInstance, which callers may also use directly with their own SharedPreferences.
 */
package ru.renrevo.data.network.interceptors;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesInterceptorFactory implements Factory<PassThroughInterceptor> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesInterceptorFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferencesInterceptorFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesInterceptorFactory(preferencesProvider);
  }

  public static PassThroughInterceptor newInstance(SharedPreferences preferences) {
    return new PassThroughInterceptor(preferences);
  }

  @Override
  public PassThroughInterceptor get() {
    // Each call makes a new interceptor; the provider decides whether the SharedPreferences is
    // shared.
    return newInstance(preferencesProvider.get());
  }
}
