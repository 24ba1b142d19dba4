/*
 * Builds AddNewAddressViewModel instances from six providers that are fixed at construction. get()
 * pulls one value from each provider, in constructor order, and hands them to newInstance, which
 * calls the view model constructor. create is a static shorthand for the constructor. Nothing is
 * cached here, so each get() call yields a new view model.
 */
package ru.renrevo.app.ui.basket.newaddress;

import javax.inject.Provider;

import ru.renrevo.app.ui.delivery.address.CartUseCase;
import profile.GetProfileUseCase;
import app.analytics.ErrorHandler;
import ru.renrevo.app.domain.usecases.yandex.AddAddressDeliveryUseCase;
import ru.renrevo.app.domain.usecases.yandex.SuggestionsUseCase;
import dagger.internal.Factory;

public final class AddNewAddressViewModelFactory implements Factory<AddNewAddressViewModel> {
  private final Provider<SuggestionsUseCase> yandexUseCase;

  private final Provider<AddAddressDeliveryUseCase> addAddressDeliveryUseCase;

  /**
   * Field names do not match the types they hold, so the type decides which constructor argument
   * each provider feeds. For example, this provider supplies the AddressHolder, the third
   * argument, and deliveryUseCase supplies the ErrorHandler, the sixth.
   */
  private final Provider<AddressHolder> productRepository;

  private final Provider<GetProfileUseCase> cartRepository;

  private final Provider<CartUseCase> cartUseCase;

  private final Provider<ErrorHandler> deliveryUseCase;

  public AddNewAddressViewModelFactory(Provider<SuggestionsUseCase> yandexUseCase,
      Provider<AddAddressDeliveryUseCase> addAddressDeliveryUseCase,
      Provider<AddressHolder> productRepository, Provider<GetProfileUseCase> cartRepository,
      Provider<CartUseCase> cartUseCase, Provider<ErrorHandler> deliveryUseCase) {
    this.yandexUseCase = yandexUseCase;
    this.addAddressDeliveryUseCase = addAddressDeliveryUseCase;
    this.productRepository = productRepository;
    this.cartRepository = cartRepository;
    this.cartUseCase = cartUseCase;
    this.deliveryUseCase = deliveryUseCase;
  }

  public static AddNewAddressViewModelFactory create(Provider<SuggestionsUseCase> yandexUseCase,
      Provider<AddAddressDeliveryUseCase> addAddressDeliveryUseCase,
      Provider<AddressHolder> productRepository, Provider<GetProfileUseCase> cartRepository,
      Provider<CartUseCase> cartUseCase, Provider<ErrorHandler> deliveryUseCase) {
    return new AddNewAddressViewModelFactory(yandexUseCase, addAddressDeliveryUseCase, productRepository, cartRepository, cartUseCase, deliveryUseCase);
  }

  /**
   * Argument order must match the AddNewAddressViewModel constructor. All six parameter types
   * differ, so a misordered call fails to compile, but the parameter names give no hint of
   * position.
   */
  public static AddNewAddressViewModel newInstance(SuggestionsUseCase yandexUseCase,
      AddAddressDeliveryUseCase addAddressDeliveryUseCase, AddressHolder productRepository,
      GetProfileUseCase cartRepository, CartUseCase cartUseCase, ErrorHandler deliveryUseCase) {
    return new AddNewAddressViewModel(yandexUseCase, addAddressDeliveryUseCase, productRepository, cartRepository, cartUseCase, deliveryUseCase);
  }

  @Override
  public AddNewAddressViewModel get() {
    return newInstance(yandexUseCase.get(), addAddressDeliveryUseCase.get(), productRepository.get(), cartRepository.get(), cartUseCase.get(), deliveryUseCase.get());
  }
}
