/*
 * Builds DeleteAccountViewModel objects from an AuthApi, an ErrorHandler and a BasketApi. get
 * resolves the three providers in that order and hands them to newInstance, which calls the view
 * model constructor. create is a static way to build the factory from the same providers.
 */
package ru.renrevo.app.ui.deleteAccount;

import app.api.AuthApi;
import app.api.BasketApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeleteAccountViewModelFactory implements Factory<DeleteAccountViewModel> {
  private final Provider<AuthApi> accountRepository;

  private final Provider<ErrorHandler> analyticsTracker;

  private final Provider<BasketApi> userRepository;

  public DeleteAccountViewModelFactory(Provider<AuthApi> accountRepository,
      Provider<ErrorHandler> analyticsTracker, Provider<BasketApi> userRepository) {
    this.accountRepository = accountRepository;
    this.analyticsTracker = analyticsTracker;
    this.userRepository = userRepository;
  }

  @Override
  public DeleteAccountViewModel get() {
    // A new view model is constructed on every call; the factory keeps no instance between calls.
    return newInstance(accountRepository.get(), analyticsTracker.get(), userRepository.get());
  }

  public static DeleteAccountViewModelFactory create(Provider<AuthApi> accountRepository,
      Provider<ErrorHandler> analyticsTracker, Provider<BasketApi> userRepository) {
    return new DeleteAccountViewModelFactory(accountRepository, analyticsTracker, userRepository);
  }

  public static DeleteAccountViewModel newInstance(AuthApi accountRepository,
      ErrorHandler analyticsTracker, BasketApi userRepository) {
    return new DeleteAccountViewModel(accountRepository, analyticsTracker, userRepository);
  }
}
