/*
 * Builds the sparse array of adapter delegates for the catalog grid sections. It passes a
 * CatalogRecommendationListener and a CatalogGridSectionActions to
 * CatalogGridSectionsModule.createDelegates. Both inputs come from providers that are resolved
 * only when get() runs. The static createDelegates does the same for values already resolved.
 * Either path throws NullPointerException if the module returns null.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogRecommendationListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSectionsMapFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    private final CatalogGridSectionsModule module;
    /**
     * Supplies the listener passed first to createDelegates.
     */
    private final Provider<CatalogRecommendationListener> recommendationListenerProvider;
    /**
     * Supplies the section actions passed second to createDelegates.
     */
    private final Provider<CatalogGridSectionActions> sectionActionsProvider;

    public CatalogGridSectionsMapFactory(CatalogGridSectionsModule catalogGridSectionsModule, Provider<CatalogRecommendationListener> provider, Provider<CatalogGridSectionActions> provider2) {
        this.module = catalogGridSectionsModule;
        this.recommendationListenerProvider = provider;
        this.sectionActionsProvider = provider2;
    }

    public static SparseArrayCompat<AdapterDelegate<DiffItem>> createDelegates(CatalogGridSectionsModule module, CatalogRecommendationListener recommendationListener, CatalogGridSectionActions sectionActions) {
        return Preconditions.checkNotNullFromProvides(module.createDelegates(recommendationListener, sectionActions));
    }

    @Override
    public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
        // The recommendation listener is resolved before the section actions, which matches the
        // order of the module method's parameters.
        return Preconditions.checkNotNullFromProvides(this.module.createDelegates(this.recommendationListenerProvider.get(), this.sectionActionsProvider.get()));
    }
}
