/*
 * Builds CitiesViewModel objects from a ShopsApi. get resolves the provider on every call and
 * passes it to newInstance, so each call creates a new view model. create wraps the provider into
 * a factory without resolving it.
 */
package ru.renrevo.app.ui.shop.city;

import app.api.ShopsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CitiesViewModelFactory implements Factory<CitiesViewModel> {
    private final Provider<ShopsApi> stateProvider;

    public CitiesViewModelFactory(Provider<ShopsApi> stateProvider) {
        this.stateProvider = stateProvider;
    }

    @Override
    public CitiesViewModel get() {
        return newInstance(stateProvider.get());
    }

    public static CitiesViewModelFactory create(Provider<ShopsApi> statePresenter) {
        return new CitiesViewModelFactory(statePresenter);
    }

    public static CitiesViewModel newInstance(ShopsApi statePresenter) {
        return new CitiesViewModel(statePresenter);
    }
}
