/*
 * Sets a CanAddToOrderBottomSheet's helperRepository field to the given AppCache, replacing any
 * earlier value; the method does no checks of its own.
 */
package ru.renrevo.app.ui.order.modals.canaddtoorder;

import app.api.AppCache;

public final class CanAddToOrderBottomSheetMembersInjector {
  public static void injectRepository(CanAddToOrderBottomSheet instance, AppCache repository) {
    instance.helperRepository = repository;
  }
}
