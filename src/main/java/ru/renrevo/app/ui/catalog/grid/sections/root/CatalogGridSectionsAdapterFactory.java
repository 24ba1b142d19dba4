/*
 * Supplies the CatalogGridSectionActions that CatalogGridSectionsModule.provideSectionActions
 * builds from the fragment. get() takes the fragment from its provider, and the static method
 * takes module and fragment already in hand.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSectionsAdapterFactory implements Factory<CatalogGridSectionActions> {
    private final CatalogGridSectionsModule module;
    private final Provider<CatalogGridSectionsFragment> targetProvider;

    public CatalogGridSectionsAdapterFactory(CatalogGridSectionsModule catalogGridSectionsModule, Provider<CatalogGridSectionsFragment> provider) {
        this.module = catalogGridSectionsModule;
        this.targetProvider = provider;
    }

    public static CatalogGridSectionActions provideSectionActions(CatalogGridSectionsModule module, CatalogGridSectionsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideSectionActions(fragment));
    }

    @Override
    public CatalogGridSectionActions get() {
        // Each call asks the provider for the fragment again and calls the module again. A null
        // from the module throws NullPointerException rather than being injected.
        return Preconditions.checkNotNullFromProvides(this.module.provideSectionActions(this.targetProvider.get()));
    }
}
