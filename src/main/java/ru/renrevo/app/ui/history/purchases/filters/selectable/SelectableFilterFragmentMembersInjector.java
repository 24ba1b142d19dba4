package ru.renrevo.app.ui.history.purchases.filters.selectable;

import app.adapter.DelegateAdapter;

public final class SelectableFilterFragmentMembersInjector {
  /**
   * Stores the DelegateAdapter in the fragment's adapter field, so that field must not
   * be private.
   */
  public static void injectFilter(SelectableFilterFragment instance,
      DelegateAdapter adapter) {
    instance.adapter = adapter;
  }
}
