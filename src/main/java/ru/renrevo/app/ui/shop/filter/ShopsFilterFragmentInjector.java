/*
 * Sets a ShopsFilterFragment's adapter field to the given ShopFilterListAdapter, with no null
 * check.
 */
package ru.renrevo.app.ui.shop.filter;

public final class ShopsFilterFragmentInjector {
  public static void injectPresenter(ShopsFilterFragment instance, ShopFilterListAdapter presenter) {
    instance.adapter = presenter;
  }
}
