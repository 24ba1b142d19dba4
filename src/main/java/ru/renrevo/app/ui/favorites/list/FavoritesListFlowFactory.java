/*
 * Assembles the favorites list's adapter delegates, a SparseArrayCompat of AdapterDelegate keyed
 * by int. It holds providers for four listener types, a PromoCallback and a DateFormatter. get
 * resolves all six and passes them to FavoritesListModule.provideDelegates, and a null result
 * throws NullPointerException. Other factories in this package build each of the four listeners,
 * and the PromoCallback, from a FavoritesFragment through the same module. The map therefore draws
 * on both the fragment and the module.
 */
package ru.renrevo.app.ui.favorites.list;

import javax.inject.Provider;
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
  private final FavoritesListModule instance;
  /**
   * Each provider's type, not its field name, decides which module method produced it. For
   * example, PromotionItemListener comes from provideCommonActions in the title factory.
   */
  private final Provider<PromotionItemListener> titleAdapterDelegateProvider;
  private final Provider<ProductClickListener> productAdapterDelegateProvider;
  private final Provider<ProductPositionListener> bannerAdapterDelegateProvider;
  private final Provider<ProductSelectListener> placeholderAdapterDelegateProvider;
  private final Provider<PromoCallback> selectionTrackerProvider;
  private final Provider<DateFormatter> dateFormatterProvider;

  public FavoritesListFlowFactory(FavoritesListModule instance, Provider<PromotionItemListener> titleAdapterDelegateProvider, Provider<ProductClickListener> productAdapterDelegateProvider, Provider<ProductPositionListener> bannerAdapterDelegateProvider, Provider<ProductSelectListener> placeholderAdapterDelegateProvider, Provider<PromoCallback> selectionTrackerProvider, Provider<DateFormatter> dateFormatterProvider) {
    this.instance = instance;
    this.titleAdapterDelegateProvider = titleAdapterDelegateProvider;
    this.productAdapterDelegateProvider = productAdapterDelegateProvider;
    this.bannerAdapterDelegateProvider = bannerAdapterDelegateProvider;
    this.placeholderAdapterDelegateProvider = placeholderAdapterDelegateProvider;
    this.selectionTrackerProvider = selectionTrackerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFavoritesFlow(
      FavoritesListModule instance, PromotionItemListener titleAdapterDelegate,
      ProductClickListener productAdapterDelegate, ProductPositionListener bannerAdapterDelegate,
      ProductSelectListener placeholderAdapterDelegate, PromoCallback selectionTracker,
      DateFormatter dateFormatter) {
    // Arguments go to the module in the order they arrive: four listeners, then the PromoCallback,
    // then the formatter. The four listener types are distinct, so passing them in the wrong order
    // fails to compile instead of wiring the wrong listener.
    return Preconditions.checkNotNull(instance.provideDelegates(titleAdapterDelegate, productAdapterDelegate, bannerAdapterDelegate, placeholderAdapterDelegate, selectionTracker, dateFormatter));
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // All six providers are queried on every call, and a new map is requested from the module each
    // time. The provider order here has to follow provideFavoritesFlow's parameters.
    return provideFavoritesFlow(instance, titleAdapterDelegateProvider.get(), productAdapterDelegateProvider.get(), bannerAdapterDelegateProvider.get(), placeholderAdapterDelegateProvider.get(), selectionTrackerProvider.get(), dateFormatterProvider.get());
  }
}
