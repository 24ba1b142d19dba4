/*
 * Builds PreviewPromoViewModel objects from a PromotionsApi and an ErrorHandler. get resolves both
 * providers and calls newInstance, so each call yields a new view model. create only wraps the
 * providers and does not resolve them yet.
 */
package ru.renrevo.app.ui.promotions.preview;

import app.api.PromotionsApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreviewPromoViewModelFactory implements Factory<PreviewPromoViewModel> {
    private final Provider<PromotionsApi> stateProvider;
    private final Provider<ErrorHandler> repositoryProvider;

    public PreviewPromoViewModelFactory(Provider<PromotionsApi> stateProvider,
            Provider<ErrorHandler> repositoryProvider) {
        this.stateProvider = stateProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PreviewPromoViewModel get() {
        // The PromotionsApi provider is resolved before the ErrorHandler provider. If either
        // throws, no view model is built.
        return newInstance(stateProvider.get(), repositoryProvider.get());
    }

    public static PreviewPromoViewModelFactory create(Provider<PromotionsApi> statePresenter,
            Provider<ErrorHandler> repositoryProvider) {
        return new PreviewPromoViewModelFactory(statePresenter, repositoryProvider);
    }

    public static PreviewPromoViewModel newInstance(PromotionsApi statePresenter,
            ErrorHandler repositoryProvider) {
        return new PreviewPromoViewModel(statePresenter, repositoryProvider);
    }
}
