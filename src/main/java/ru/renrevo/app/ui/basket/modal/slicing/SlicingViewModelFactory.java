/*
 * Builds SlicingViewModel for Dagger from providers of BasketApi and ErrorHandler; get reads the
 * basket provider first, then the error handler, and newInstance passes both to the constructor,
 * giving a new ViewModel per get call.
 */
package ru.renrevo.app.ui.basket.modal.slicing;

import app.api.BasketApi;
import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SlicingViewModelFactory implements Factory<SlicingViewModel> {
    private final Provider<BasketApi> basketProvider;
    /**
     * analyticsProvider yields the ErrorHandler and fills the second constructor argument.
     */
    private final Provider<ErrorHandler> analyticsProvider;


    public SlicingViewModelFactory(Provider<BasketApi> basketProvider, Provider<ErrorHandler> analyticsProvider) {
        this.basketProvider = basketProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static SlicingViewModelFactory create(Provider<BasketApi> basketProvider, Provider<ErrorHandler> analyticsProvider) {
        return new SlicingViewModelFactory(basketProvider, analyticsProvider);
    }

    public static SlicingViewModel newInstance(BasketApi basketApi, ErrorHandler errorHandler) {
        return new SlicingViewModel(basketApi, errorHandler);
    }

    @Override
    public SlicingViewModel get() {
        return newInstance(this.basketProvider.get(), this.analyticsProvider.get());
    }
}
