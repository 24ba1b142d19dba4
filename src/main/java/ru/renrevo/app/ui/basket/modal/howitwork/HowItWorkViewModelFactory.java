/*
 * Builds HowItWorkViewModel for Dagger from a BasketApi provider and a UserApi provider; get reads
 * them in that order and newInstance passes both to the constructor, so each get creates a new
 * ViewModel.
 */
package ru.renrevo.app.ui.basket.modal.howitwork;

import app.api.BasketApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HowItWorkViewModelFactory implements Factory<HowItWorkViewModel> {
    private final Provider<BasketApi> basketProvider;
    /**
     * cartProvider supplies the UserApi, which is the second constructor argument.
     */
    private final Provider<UserApi> cartProvider;

    public HowItWorkViewModelFactory(Provider<BasketApi> basketProvider, Provider<UserApi> cartProvider) {
        this.basketProvider = basketProvider;
        this.cartProvider = cartProvider;
    }

    public static HowItWorkViewModelFactory create(Provider<BasketApi> basketProvider, Provider<UserApi> cartProvider) {
        return new HowItWorkViewModelFactory(basketProvider, cartProvider);
    }

    public static HowItWorkViewModel newInstance(BasketApi basketApi, UserApi userApi) {
        return new HowItWorkViewModel(basketApi, userApi);
    }

    @Override
    public HowItWorkViewModel get() {
        return newInstance(this.basketProvider.get(), this.cartProvider.get());
    }
}
