/*
 * Fills four fields of a ProductListFragment by direct assignment, one static method per field.
 * Each method writes a different field, so they can run in any order, and none checks its argument
 * for null.
 */
package ru.renrevo.app.ui.catalog.product.list;

import actions.ShowPromotionsBottomSheetAction;

import app.api.BeamApi;
import app.api.DeepLinkSubjects;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

public final class ProductListMembersInjector {
  public static void injectRepository(ProductListFragment instance, BeamApi repository) {
    instance.beamRepository = repository;
  }

  public static void injectNavigator(ProductListFragment instance, DeepLinkSubjects navigator) {
    instance.deepLink = navigator;
  }

  public static void injectItems(ProductListFragment instance,
      SparseArrayCompat<AdapterDelegate<DiffItem>> items) {
    // The map is stored by reference, not copied.
    instance.delegates = items;
  }

  public static void injectRouter(ProductListFragment instance,
      ShowPromotionsBottomSheetAction router) {
    instance.showPromotionsBottomSheetAction = router;
  }
}
