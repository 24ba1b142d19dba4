/*
 * Builds ShopsListInBasketSetupViewModel for Dagger from five providers: shops, delivery, user,
 * basket and error handling. Providers are only stored at construction; get calls each once, in
 * field order, and newInstance hands the five values to the ViewModel constructor, giving a new
 * ViewModel per call.
 */
package ru.renrevo.app.ui.basket.additionalorder;

import app.api.BasketApi;
import app.api.DeliveryApi;
import app.api.ShopsApi;
import app.api.UserApi;
import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShopsListInBasketSetupViewModelFactory implements Factory<ShopsListInBasketSetupViewModel> {
    private final Provider<ShopsApi> shopsListProvider;
    /**
     * settingsProvider supplies DeliveryApi and analyticsProvider supplies ErrorHandler; argument
     * positions follow the types, so renaming these fields changes nothing at runtime.
     */
    private final Provider<DeliveryApi> settingsProvider;
    private final Provider<UserApi> cartProvider;
    private final Provider<BasketApi> basketProvider;
    private final Provider<ErrorHandler> analyticsProvider;

    public ShopsListInBasketSetupViewModelFactory(Provider<ShopsApi> shopsListProvider, Provider<DeliveryApi> settingsProvider, Provider<UserApi> cartProvider, Provider<BasketApi> basketProvider, Provider<ErrorHandler> analyticsProvider) {
        this.shopsListProvider = shopsListProvider;
        this.settingsProvider = settingsProvider;
        this.cartProvider = cartProvider;
        this.basketProvider = basketProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ShopsListInBasketSetupViewModelFactory create(Provider<ShopsApi> shopsListProvider, Provider<DeliveryApi> settingsProvider, Provider<UserApi> cartProvider, Provider<BasketApi> basketProvider, Provider<ErrorHandler> analyticsProvider) {
        return new ShopsListInBasketSetupViewModelFactory(shopsListProvider, settingsProvider, cartProvider, basketProvider, analyticsProvider);
    }

    /**
     * Builds the ViewModel from values already at hand, without providers; the argument order
     * matches the ViewModel constructor.
     */
    public static ShopsListInBasketSetupViewModel newInstance(ShopsApi shopsApi, DeliveryApi deliveryApi, UserApi userApi, BasketApi basketApi, ErrorHandler errorHandler) {
        return new ShopsListInBasketSetupViewModel(shopsApi, deliveryApi, userApi, basketApi, errorHandler);
    }

    @Override
    public ShopsListInBasketSetupViewModel get() {
        return newInstance(this.shopsListProvider.get(), this.settingsProvider.get(), this.cartProvider.get(), this.basketProvider.get(), this.analyticsProvider.get());
    }
}
