/*
 * Writes injected values straight into the fragment's beamRepository and delegates fields. Each
 * call replaces whatever the field held, with no null check.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import app.api.BeamApi;

public final class PromotionsOtherProductsFragmentMembersInjector {
  public static void injectPresenter(PromotionsOtherProductsFragment instance,
      BeamApi promotionRepository) {
    instance.beamRepository = promotionRepository;
  }

  public static void injectItems(PromotionsOtherProductsFragment instance,
      SparseArrayCompat<AdapterDelegate<DiffItem>> items) {
    instance.delegates = items;
  }
}
