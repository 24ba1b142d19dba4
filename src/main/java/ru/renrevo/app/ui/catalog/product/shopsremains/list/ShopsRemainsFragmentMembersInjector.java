/*
 * Stores the given ShopsRemainsAdapter in the fragment's adapter field, overwriting any earlier
 * value with no null check.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import shops.ShopsRemainsAdapter;

public final class ShopsRemainsFragmentMembersInjector {
  public static void injectAdapter(ShopsRemainsFragment instance, ShopsRemainsAdapter adapter) {
    instance.adapter = adapter;
  }
}
