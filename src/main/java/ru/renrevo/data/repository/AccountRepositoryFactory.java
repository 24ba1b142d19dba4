/*
 * Supplies SuggestRepository objects for dependency injection from a UserApi provider. get()
 * resolves the provider per call and passes the value to newInstance, which builds a new
 * repository each time.
 */
package ru.renrevo.data.repository;

import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountRepositoryFactory implements Factory<SuggestRepository> {
  private final Provider<UserApi> sessionProvider;

  public AccountRepositoryFactory(Provider<UserApi> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static AccountRepositoryFactory create(Provider<UserApi> sessionProvider) {
    return new AccountRepositoryFactory(sessionProvider);
  }

  public static SuggestRepository newInstance(UserApi session) {
    return new SuggestRepository(session);
  }

  @Override
  public SuggestRepository get() {
    return newInstance(sessionProvider.get());
  }
}
