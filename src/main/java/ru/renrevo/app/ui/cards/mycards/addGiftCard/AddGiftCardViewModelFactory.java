/*
 * Creates an AddGiftCardViewModel from a GiftCardApi and an ErrorHandler. get() resolves both
 * providers on each call and passes the values to newInstance, which constructs a new view model
 * every time. create only wraps the providers and resolves none of them.
 */
package ru.renrevo.app.ui.cards.mycards.addGiftCard;

import javax.inject.Provider;

import app.api.GiftCardApi;
import app.analytics.ErrorHandler;

import dagger.internal.Factory;

public final class AddGiftCardViewModelFactory implements Factory<AddGiftCardViewModel> {
  private final Provider<GiftCardApi> giftCardApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public AddGiftCardViewModelFactory(Provider<GiftCardApi> giftCardApiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.giftCardApiProvider = giftCardApiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public AddGiftCardViewModel get() {
    return newInstance(giftCardApiProvider.get(), errorHandlerProvider.get());
  }

  public static AddGiftCardViewModelFactory create(Provider<GiftCardApi> giftCardApiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new AddGiftCardViewModelFactory(giftCardApiProvider, errorHandlerProvider);
  }

  public static AddGiftCardViewModel newInstance(GiftCardApi giftCardApi,
      ErrorHandler errorHandler) {
    return new AddGiftCardViewModel(giftCardApi, errorHandler);
  }
}
