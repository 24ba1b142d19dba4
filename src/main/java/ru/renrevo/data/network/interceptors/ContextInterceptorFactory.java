/*
 * Supplies VersionInterceptor objects for dependency injection from an Android Context. get()
 * pulls the Context from its provider only when called and passes it to newInstance, so each call
 * yields a new interceptor.
 */
package ru.renrevo.data.network.interceptors;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextInterceptorFactory implements Factory<VersionInterceptor> {
  private final Provider<Context> contextProvider;

  public ContextInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextInterceptorFactory create(Provider<Context> contextProvider) {
    return new ContextInterceptorFactory(contextProvider);
  }

  public static VersionInterceptor newInstance(Context context) {
    return new VersionInterceptor(context);
  }

  @Override
  public VersionInterceptor get() {
    return newInstance(contextProvider.get());
  }
}
