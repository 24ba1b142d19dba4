/*
 * Writes the ShopsSearchAdapter into a ShopsSearchFragment's adapter field and the BasketApi into
 * its basketRepository field. Each method sets one field with no null check, so the two can run in
 * either order.
 */
package ru.renrevo.app.ui.shop.search;

import app.api.BasketApi;

import shopsearch.ShopsSearchAdapter;

public final class ShopsSearchFragmentInjector {
  public static void injectPresenter(ShopsSearchFragment instance, ShopsSearchAdapter presenter) {
    instance.adapter = presenter;
  }

  public static void injectInteractor(ShopsSearchFragment instance, BasketApi interactor) {
    instance.basketRepository = interactor;
  }
}
