package ru.renrevo.app.ui.history.purchases.filters.selectable;

import actions.AssemblyPreferencesAction;

public final class SelectableFilterFragmentMembersInjector {
  /**
   * Stores the AssemblyPreferencesAction in the fragment's adapter field, so that field must not
   * be private.
   */
  public static void injectFilter(SelectableFilterFragment instance,
      AssemblyPreferencesAction adapter) {
    instance.adapter = adapter;
  }
}
