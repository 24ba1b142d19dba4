/*
 * Assigns the given FilterDelegatesAdapter to the bottom sheet's adapter field, replacing any
 * earlier value without a null check.
 */
package ru.renrevo.app.ui.catalog.newfilter;

public final class CatalogFilterSheetInjector {
    public static void injectAdapter(ProductFilterBottomSheet productFilterBottomSheet, FilterDelegatesAdapter filterDelegatesAdapter) {
        productFilterBottomSheet.adapter = filterDelegatesAdapter;
    }
}
