/*
 * Builds AddAddressDeliveryUseCase for Dagger from two providers. get reads the YandexGeoApi
 * provider first and the UserApi provider second, then newInstance passes them in that order to
 * the use case constructor. The static newInstance also builds one from ready values without
 * providers.
 */
package ru.renrevo.app.domain.usecases.yandex;

import app.api.UserApi;
import app.api.YandexGeoApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddAddressDeliveryUseCaseFactory implements Factory<AddAddressDeliveryUseCase> {
    /**
     * Holds the YandexGeoApi source despite its name; its value becomes the first constructor
     * argument, while cartProvider's UserApi becomes the second.
     */
    private final Provider<YandexGeoApi> addressProvider;
    private final Provider<UserApi> cartProvider;

    public AddAddressDeliveryUseCaseFactory(Provider<YandexGeoApi> addressProvider, Provider<UserApi> cartProvider) {
        this.addressProvider = addressProvider;
        this.cartProvider = cartProvider;
    }

    public static AddAddressDeliveryUseCaseFactory create(Provider<YandexGeoApi> addressProvider, Provider<UserApi> cartProvider) {
        return new AddAddressDeliveryUseCaseFactory(addressProvider, cartProvider);
    }

    public static AddAddressDeliveryUseCase newInstance(YandexGeoApi suggestionsRepository, UserApi userApi) {
        return new AddAddressDeliveryUseCase(suggestionsRepository, userApi);
    }

    @Override
    public AddAddressDeliveryUseCase get() {
        return newInstance(this.addressProvider.get(), this.cartProvider.get());
    }
}
