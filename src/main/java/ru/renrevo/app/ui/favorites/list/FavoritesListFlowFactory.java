package ru.renrevo.app.ui.favorites.list;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import beam.PromoCallback;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesListFlowFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Each listener comes from a sibling factory: title from provideCommonActions, product from
   * provideBasketActions, banner from provideBeamActions, placeholder from
   * provideFavoriteExtraActions and selectionTracker from provideBeamProgressAction. The order
   * passes unchanged to provideDelegates.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFavoritesFlow(
      FavoritesListModule instance, PromotionItemListener titleAdapterDelegate,
      ProductClickListener productAdapterDelegate, ProductPositionListener bannerAdapterDelegate,
      ProductSelectListener placeholderAdapterDelegate, PromoCallback selectionTracker,
      DateFormatter dateFormatter) {
    return Preconditions.checkNotNull(instance.provideDelegates(titleAdapterDelegate, productAdapterDelegate, bannerAdapterDelegate, placeholderAdapterDelegate, selectionTracker, dateFormatter));
  }
}
