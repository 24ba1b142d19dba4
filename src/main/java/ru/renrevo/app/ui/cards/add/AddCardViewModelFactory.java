/*
 * Creates an AddCardViewModel from a UserApi. get() resolves the provider and passes the value to
 * newInstance, which constructs a new view model on each call. create is a static equivalent of
 * the constructor.
 */
package ru.renrevo.app.ui.cards.add;

import javax.inject.Provider;

import app.api.UserApi;

import dagger.internal.Factory;

public final class AddCardViewModelFactory implements Factory<AddCardViewModel> {
  private final Provider<UserApi> userApiProvider;

  public AddCardViewModelFactory(Provider<UserApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public AddCardViewModel get() {
    return newInstance(userApiProvider.get());
  }

  public static AddCardViewModelFactory create(Provider<UserApi> userApiProvider) {
    return new AddCardViewModelFactory(userApiProvider);
  }

  public static AddCardViewModel newInstance(UserApi userApi) {
    return new AddCardViewModel(userApi);
  }
}
