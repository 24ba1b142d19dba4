/*
 * Writes injected values straight into PurchasesFragment fields, one static setter per field.
 * Those fields must therefore be reachable from this package, and they stay unset until a caller
 * invokes these methods.
 */
package ru.renrevo.app.ui.history.purchases;

import app.api.PurchasesApi;

import ru.renrevo.app.ui.history.purchases.adapters.PurchaseItemsAdapter;

public final class PurchasesFragmentMembersInjector {
  public static void injectHistoryRepository(PurchasesFragment instance, PurchasesApi repository) {
    instance.historyRepository = repository;
  }

  public static void injectAdapter(PurchasesFragment instance,
      PurchaseItemsAdapter adapter) {
    instance.adapter = adapter;
  }
}
