/*
 * Stores the given AlternativeProductsAdapter in the fragment's adapter field.
 */
package ru.renrevo.app.ui.basket.products;

public final class AlternativeProductsFragmentMembersInjector {
  public static void injectAdapter(AlternativeProductsFragment instance, AlternativeProductsAdapter adapter) {
    instance.adapter = adapter;
  }
}
