/*
 * Builds CatalogGridSectionsViewModel from a CatalogApi, an AppCache and an ErrorHandler, each
 * taken from its own provider. create wraps the providers in a new factory. newInstance builds the
 * view model from values already resolved. get() resolves all three providers and constructs a new
 * view model on every call. Neither the arguments nor the result are checked for null.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root;

import app.api.AppCache;
import app.api.CatalogApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CatalogGridSectionsViewModelFactory implements Factory<CatalogGridSectionsViewModel> {
    /**
     * analyticsProvider supplies the ErrorHandler, repositoryProvider the CatalogApi and
     * useCaseProvider the AppCache. get() passes them to the constructor in the order CatalogApi,
     * AppCache, ErrorHandler.
     */
    private final Provider<ErrorHandler> analyticsProvider;
    private final Provider<CatalogApi> repositoryProvider;
    private final Provider<AppCache> useCaseProvider;

    public CatalogGridSectionsViewModelFactory(Provider<CatalogApi> provider, Provider<AppCache> provider2, Provider<ErrorHandler> provider3) {
        this.repositoryProvider = provider;
        this.useCaseProvider = provider2;
        this.analyticsProvider = provider3;
    }

    public static CatalogGridSectionsViewModelFactory create(Provider<CatalogApi> provider, Provider<AppCache> provider2, Provider<ErrorHandler> provider3) {
        return new CatalogGridSectionsViewModelFactory(provider, provider2, provider3);
    }

    public static CatalogGridSectionsViewModel newInstance(CatalogApi catalogApi, AppCache appCache, ErrorHandler errorHandler) {
        return new CatalogGridSectionsViewModel(catalogApi, appCache, errorHandler);
    }

    @Override
    public CatalogGridSectionsViewModel get() {
        return new CatalogGridSectionsViewModel(this.repositoryProvider.get(), this.useCaseProvider.get(), this.analyticsProvider.get());
    }
}
