/*
 * Static setters that write already-built dependencies straight into fields of
 * CatalogGridSectionsFragment. Each call overwrites the field's previous value, and none checks
 * for null.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root;

import app.analytics.AnalyticsTracker;

import actions.ShowPromotionsBottomSheetAction;

public final class CatalogGridSectionsInjector {
    public static void injectRouter(CatalogGridSectionsFragment catalogGridSectionsFragment, ShowPromotionsBottomSheetAction showPromotionsBottomSheetAction) {
        catalogGridSectionsFragment.showPromotionsBottomSheetAction = showPromotionsBottomSheetAction;
    }

    /**
     * Stores the AnalyticsTracker in the fragment's field named analytic.
     */
    public static void injectFilterStorage(CatalogGridSectionsFragment catalogGridSectionsFragment, AnalyticsTracker analyticsTracker) {
        catalogGridSectionsFragment.analytic = analyticsTracker;
    }

    public static void injectAdapterFactory(CatalogGridSectionsFragment catalogGridSectionsFragment, CatalogGridSectionsAdapter catalogGridSectionsAdapter) {
        catalogGridSectionsFragment.adapterSections = catalogGridSectionsAdapter;
    }
}
