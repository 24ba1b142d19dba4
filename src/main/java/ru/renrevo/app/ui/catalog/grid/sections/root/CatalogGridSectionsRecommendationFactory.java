/*
 * Supplies the CatalogRecommendationListener that
 * CatalogGridSectionsModule.provideAllRecommendationActions builds from the fragment. get() takes
 * the fragment from its provider on each call, while the static method takes one directly. Both
 * paths throw NullPointerException if the module returns null.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogRecommendationListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSectionsRecommendationFactory implements Factory<CatalogRecommendationListener> {
    private final CatalogGridSectionsModule module;
    private final Provider<CatalogGridSectionsFragment> targetProvider;

    public CatalogGridSectionsRecommendationFactory(CatalogGridSectionsModule catalogGridSectionsModule, Provider<CatalogGridSectionsFragment> provider) {
        this.module = catalogGridSectionsModule;
        this.targetProvider = provider;
    }

    public static CatalogRecommendationListener provideAllRecommendationActions(CatalogGridSectionsModule module, CatalogGridSectionsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideAllRecommendationActions(fragment));
    }

    @Override
    public CatalogRecommendationListener get() {
        // Nothing is cached here, so every call to get() leads to a new call on the module with a
        // freshly resolved fragment.
        return Preconditions.checkNotNullFromProvides(this.module.provideAllRecommendationActions(this.targetProvider.get()));
    }
}
