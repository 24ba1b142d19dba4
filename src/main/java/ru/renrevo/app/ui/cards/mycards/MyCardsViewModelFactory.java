/*
 * Creates a MyCardsViewModel from a UserApi, a GiftCardApi and an ErrorHandler. The providers are
 * kept as given and read only in get(), which passes the three resolved values to newInstance.
 * newInstance calls the constructor, so every get() produces a separate view model.
 */
package ru.renrevo.app.ui.cards.mycards;

import javax.inject.Provider;

import app.api.GiftCardApi;
import app.api.UserApi;
import app.analytics.ErrorHandler;

import dagger.internal.Factory;

public final class MyCardsViewModelFactory implements Factory<MyCardsViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<GiftCardApi> giftCardApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public MyCardsViewModelFactory(Provider<UserApi> userApiProvider,
      Provider<GiftCardApi> giftCardApiProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.userApiProvider = userApiProvider;
    this.giftCardApiProvider = giftCardApiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MyCardsViewModel get() {
    return newInstance(userApiProvider.get(), giftCardApiProvider.get(), errorHandlerProvider.get());
  }

  public static MyCardsViewModelFactory create(Provider<UserApi> userApiProvider,
      Provider<GiftCardApi> giftCardApiProvider, Provider<ErrorHandler> errorHandlerProvider) {
    // Static equivalent of the constructor; it stores the same three providers and resolves none
    // of them.
    return new MyCardsViewModelFactory(userApiProvider, giftCardApiProvider, errorHandlerProvider);
  }

  public static MyCardsViewModel newInstance(UserApi userApi, GiftCardApi giftCardApi,
      ErrorHandler errorHandler) {
    return new MyCardsViewModel(userApi, giftCardApi, errorHandler);
  }
}
