/*
 * Builds PromotionsListViewModel objects from three inputs: a PromotionsApi, an AppCache and an
 * ErrorHandler. The factory keeps only providers and resolves all three on every get call, so each
 * view model is new. create is the static route to a factory, and newInstance is the direct route
 * to a view model when the dependencies are already in hand.
 */
package ru.renrevo.app.ui.promotions.list;

import app.api.AppCache;
import app.api.PromotionsApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PromotionsListViewModelFactory implements Factory<PromotionsListViewModel> {
    private final Provider<PromotionsApi> stateProvider;
    private final Provider<AppCache> loaderProvider;
    private final Provider<ErrorHandler> repositoryProvider;

    public PromotionsListViewModelFactory(Provider<PromotionsApi> stateProvider,
            Provider<AppCache> loaderProvider,
            Provider<ErrorHandler> repositoryProvider) {
        this.stateProvider = stateProvider;
        this.loaderProvider = loaderProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PromotionsListViewModel get() {
        // Java evaluates arguments left to right, so the PromotionsApi, AppCache and ErrorHandler
        // providers run in that order. If one of them throws, no view model is built.
        return newInstance(stateProvider.get(), loaderProvider.get(), repositoryProvider.get());
    }

    public static PromotionsListViewModelFactory create(Provider<PromotionsApi> statePresenter,
            Provider<AppCache> loaderProvider,
            Provider<ErrorHandler> repositoryProvider) {
        return new PromotionsListViewModelFactory(statePresenter, loaderProvider, repositoryProvider);
    }

    public static PromotionsListViewModel newInstance(PromotionsApi statePresenter,
            AppCache loaderProvider,
            ErrorHandler repositoryProvider) {
        return new PromotionsListViewModel(statePresenter, loaderProvider, repositoryProvider);
    }
}
