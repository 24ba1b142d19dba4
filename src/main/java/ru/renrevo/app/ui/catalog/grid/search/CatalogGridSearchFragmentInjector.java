/*
 * Sets the adapterProducts field of a CatalogGridSearchFragment to the given
 * StaggeredSubSectionsAdapter, replacing any earlier value.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.StaggeredSubSectionsAdapter;

public final class CatalogGridSearchFragmentInjector {
    public static void injectSearchAdapter(CatalogGridSearchFragment instance, StaggeredSubSectionsAdapter staggeredSubSectionsAdapter) {
        instance.adapterProducts = staggeredSubSectionsAdapter;
    }
}
