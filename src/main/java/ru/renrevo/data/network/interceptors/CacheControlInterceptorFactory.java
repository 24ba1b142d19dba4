/*
 * Supplies RequestIdInterceptor objects for dependency injection, each wrapping the
 * SharedPreferences that one provider hands out. get() resolves the provider at call time and
 * passes its value to newInstance.
 */
package ru.renrevo.data.network.interceptors;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CacheControlInterceptorFactory implements Factory<RequestIdInterceptor> {
  private final Provider<SharedPreferences> preferencesProvider;

  public CacheControlInterceptorFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static CacheControlInterceptorFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new CacheControlInterceptorFactory(preferencesProvider);
  }

  public static RequestIdInterceptor newInstance(SharedPreferences preferences) {
    return new RequestIdInterceptor(preferences);
  }

  @Override
  public RequestIdInterceptor get() {
    // A fresh interceptor is constructed on every call, so any sharing has to come from the
    // binding scope.
    return newInstance(preferencesProvider.get());
  }
}
