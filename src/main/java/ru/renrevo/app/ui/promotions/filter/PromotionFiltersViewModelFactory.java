/*
 * Builds PromotionFiltersViewModel objects from a PromotionsApi. get resolves the provider and
 * calls newInstance, so each call makes a separate view model. create wraps a provider in a
 * factory, and newInstance serves callers that already hold the API.
 */
package ru.renrevo.app.ui.promotions.filter;

import app.api.PromotionsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PromotionFiltersViewModelFactory implements Factory<PromotionFiltersViewModel> {
    private final Provider<PromotionsApi> stateProvider;

    public PromotionFiltersViewModelFactory(Provider<PromotionsApi> stateProvider) {
        this.stateProvider = stateProvider;
    }

    @Override
    public PromotionFiltersViewModel get() {
        return newInstance(stateProvider.get());
    }

    public static PromotionFiltersViewModelFactory create(Provider<PromotionsApi> statePresenter) {
        return new PromotionFiltersViewModelFactory(statePresenter);
    }

    public static PromotionFiltersViewModel newInstance(PromotionsApi statePresenter) {
        return new PromotionFiltersViewModel(statePresenter);
    }
}
