/*
 * Writes the given PromotionFiltersAdapter into the fragment's adapter field, overwriting any
 * earlier value.
 */
package ru.renrevo.app.ui.promotions.filter;

public final class PromotionFiltersFragmentMembersInjector {
    public static void injectHolder(PromotionFiltersFragment instance, PromotionFiltersAdapter adapter) {
        instance.adapter = adapter;
    }
}
