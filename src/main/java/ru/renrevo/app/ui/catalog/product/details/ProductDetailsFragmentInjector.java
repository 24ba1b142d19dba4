/*
 * Static setters that write already-built dependencies directly into fields of
 * ProductDetailsFragment, one field per method. Each call replaces whatever the field held, and
 * none checks for null, so the fragment keeps only the last value injected.
 */
package ru.renrevo.app.ui.catalog.product.details;

import app.api.CatalogApi;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsAdapter;

import actions.ShowPromotionsBottomSheetAction;

public final class ProductDetailsFragmentInjector {
    public static void injectAdapter(ProductDetailsFragment productDetailsFragment, ProductDetailsAdapter productDetailsAdapter) {
        productDetailsFragment.adapter = productDetailsAdapter;
    }

    public static void injectRepository(ProductDetailsFragment productDetailsFragment, CatalogApi catalogApi) {
        productDetailsFragment.catalogRepository = catalogApi;
    }

    /**
     * The DateFormatter goes into the field named dataService, just as the CatalogApi above goes
     * into catalogRepository.
     */
    public static void injectApiService(ProductDetailsFragment productDetailsFragment, DateFormatter dateFormatter) {
        productDetailsFragment.dataService = dateFormatter;
    }

    public static void injectRouter(ProductDetailsFragment productDetailsFragment, ShowPromotionsBottomSheetAction showPromotionsBottomSheetAction) {
        productDetailsFragment.showPromotionsBottomSheetAction = showPromotionsBottomSheetAction;
    }
}
