/*
 * Sets the BeamApi and the delegate map on a PromotionProductsFragment by direct field assignment.
 * The two methods write different fields, may run in either order and do not check for null.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import app.api.BeamApi;

public final class PromotionProductsMembersInjector {
  public static void injectRepository(PromotionProductsFragment instance,
      BeamApi beamRepository) {
    instance.beamRepository = beamRepository;
  }

  public static void injectItems(PromotionProductsFragment instance,
      SparseArrayCompat<AdapterDelegate<DiffItem>> items) {
    instance.delegates = items;
  }
}
