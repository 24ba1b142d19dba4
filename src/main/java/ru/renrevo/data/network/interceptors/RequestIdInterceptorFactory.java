package ru.renrevo.data.network.interceptors;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Reads the preferences from the provider on each get(), so every interceptor it builds sees the
 * same store.
 */
public final class RequestIdInterceptorFactory implements Factory<RequestIdInterceptor> {
  private final Provider<SharedPreferences> preferencesProvider;

  public RequestIdInterceptorFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static RequestIdInterceptorFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new RequestIdInterceptorFactory(preferencesProvider);
  }

  public static RequestIdInterceptor newInstance(SharedPreferences preferences) {
    return new RequestIdInterceptor(preferences);
  }

  @Override
  public RequestIdInterceptor get() {
    return newInstance(preferencesProvider.get());
  }
}
