/*
 * Writes a FilterListAdapter into the adapter field of a ProductFilterFragment.
 */
package ru.renrevo.app.ui.catalog.filter;

public final class ProductFilterFragmentInjector {
    public static void injectFilterStore(ProductFilterFragment instance, FilterListAdapter filterListAdapter) {
        instance.adapter = filterListAdapter;
    }
}
