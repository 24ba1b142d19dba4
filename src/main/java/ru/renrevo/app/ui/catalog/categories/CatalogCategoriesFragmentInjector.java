/*
 * Static setters that write three dependencies straight into fields of a
 * CatalogCategoriesFragment; each call overwrites its field.
 */
package ru.renrevo.app.ui.catalog.categories;

import actions.ShowPromotionsBottomSheetAction;
import categories.CategoryItemsController;
import app.api.DeepLinkSubjects;

public final class CatalogCategoriesFragmentInjector {
    public static void injectCategoryStore(CatalogCategoriesFragment instance, CategoryItemsController categoryItemsController) {
        // The CategoryItemsController lands in the field named adapterCategories.
        instance.adapterCategories = categoryItemsController;
    }

    public static void injectCategoryRouter(CatalogCategoriesFragment instance, DeepLinkSubjects deepLinkSubjects) {
        instance.deeplinkRepository = deepLinkSubjects;
    }

    /**
     * The action is stored as given, with no null check.
     */
    public static void injectCategoryTracker(CatalogCategoriesFragment instance, ShowPromotionsBottomSheetAction showPromotionsBottomSheetAction) {
        instance.showPromotionsBottomSheetAction = showPromotionsBottomSheetAction;
    }
}
