/*
 * Assembles the int-keyed SparseArrayCompat of AdapterDelegate<DiffItem> by passing a
 * DateFormatter, nine listeners and callbacks, an ItemSizeDecoration, PromotionDetailsActions and
 * a Lifecycle to PromotionDetailsModule.provideAdapterManager. Every input except DateFormatter is
 * a type that one of the single-value factories in this package produces. Nothing is resolved at
 * construction. get() pulls all thirteen providers and passes the results straight through the
 * static provideItems, which adds only a null check around the module call.
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.Lifecycle;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import decor.ItemSizeDecoration;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsActions;
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkClickListener;
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkOpenListener;
import ru.renrevo.app.ui.promotions.details.adapter.PromotionRetryCallback;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;
import ru.renrevo.app.ui.promotions.details.adapter.TextActionListener;

import dagger.internal.Factory;

public final class PromotionDetailsItemsProvider implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Held as a plain instance rather than a provider, so every get() calls into the same module
   * object.
   */
  private final PromotionDetailsModule module;
  /**
   * The field order mirrors the constructor and the parameter order of provideAdapterManager, so
   * keep all three in step when adding an input. Each input has a distinct type, which means a
   * swapped argument fails to compile instead of wiring the wrong listener.
   */
  private final Provider<DateFormatter> formatterProvider;
  private final Provider<ProductClickListener> productClickListenerProvider;
  private final Provider<ProductSelectListener> productSelectListenerProvider;
  /**
   * CheckedItemCallback and CheckedItemListener are separate types over the same
   * QuestionWithAnswer item, so each needs its own provider.
   */
  private final Provider<CheckedItemCallback<QuestionWithAnswer>> checkedItemCallbackProvider;
  private final Provider<CheckedItemListener<QuestionWithAnswer>> checkedItemListenerProvider;
  private final Provider<PromotionRetryCallback> retryCallbackProvider;
  private final Provider<TextActionListener> textActionListenerProvider;
  private final Provider<PromotionItemListener> promotionItemListenerProvider;
  private final Provider<PromotionLinkClickListener> linkClickListenerProvider;
  private final Provider<PromotionLinkOpenListener> linkOpenListenerProvider;
  private final Provider<ItemSizeDecoration> itemSizeDecorationProvider;
  private final Provider<PromotionDetailsActions> detailsActionsProvider;
  /**
   * The Lifecycle is the last argument in every list here. The factory in this package produces it
   * from the same fragment type as the listeners.
   */
  private final Provider<Lifecycle> lifecycleProvider;

  public PromotionDetailsItemsProvider(PromotionDetailsModule module, Provider<DateFormatter> formatterProvider, Provider<ProductClickListener> productClickListenerProvider, Provider<ProductSelectListener> productSelectListenerProvider, Provider<CheckedItemCallback<QuestionWithAnswer>> checkedItemCallbackProvider, Provider<CheckedItemListener<QuestionWithAnswer>> checkedItemListenerProvider, Provider<PromotionRetryCallback> retryCallbackProvider, Provider<TextActionListener> textActionListenerProvider, Provider<PromotionItemListener> promotionItemListenerProvider, Provider<PromotionLinkClickListener> linkClickListenerProvider, Provider<PromotionLinkOpenListener> linkOpenListenerProvider, Provider<ItemSizeDecoration> itemSizeDecorationProvider, Provider<PromotionDetailsActions> detailsActionsProvider, Provider<Lifecycle> lifecycleProvider) {
    this.module = module;
    this.formatterProvider = formatterProvider;
    this.productClickListenerProvider = productClickListenerProvider;
    this.productSelectListenerProvider = productSelectListenerProvider;
    this.checkedItemCallbackProvider = checkedItemCallbackProvider;
    this.checkedItemListenerProvider = checkedItemListenerProvider;
    this.retryCallbackProvider = retryCallbackProvider;
    this.textActionListenerProvider = textActionListenerProvider;
    this.promotionItemListenerProvider = promotionItemListenerProvider;
    this.linkClickListenerProvider = linkClickListenerProvider;
    this.linkOpenListenerProvider = linkOpenListenerProvider;
    this.itemSizeDecorationProvider = itemSizeDecorationProvider;
    this.detailsActionsProvider = detailsActionsProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  /**
   * Static path that get() uses and that can also be called directly with resolved values. It
   * hands the thirteen values to the module in the same order.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      PromotionDetailsModule module, DateFormatter formatter, ProductClickListener productClickListener,
      ProductSelectListener productSelectListener, CheckedItemCallback<QuestionWithAnswer> checkedItemCallback,
      CheckedItemListener<QuestionWithAnswer> checkedItemListener, PromotionRetryCallback retryCallback,
      TextActionListener textActionListener, PromotionItemListener promotionItemListener,
      PromotionLinkClickListener linkClickListener, PromotionLinkOpenListener linkOpenListener,
      ItemSizeDecoration itemSizeDecoration, PromotionDetailsActions detailsActions, Lifecycle lifecycle) {
    // A null map from provideAdapterManager becomes a NullPointerException here, so the adapter
    // never receives a null delegate collection.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdapterManager(formatter, productClickListener, productSelectListener,
        checkedItemCallback, checkedItemListener, retryCallback, textActionListener, promotionItemListener,
        linkClickListener, linkOpenListener, itemSizeDecoration, detailsActions, lifecycle));
  }

  /**
   * Java evaluates the arguments left to right, so the formatter provider is resolved first and
   * the lifecycle provider last. An exception in any provider aborts the whole call before the
   * module runs. Nothing is cached, so each call runs provideAdapterManager again.
   */
  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideItems(module, formatterProvider.get(), productClickListenerProvider.get(), productSelectListenerProvider.get(), checkedItemCallbackProvider.get(), checkedItemListenerProvider.get(), retryCallbackProvider.get(), textActionListenerProvider.get(), promotionItemListenerProvider.get(), linkClickListenerProvider.get(), linkOpenListenerProvider.get(), itemSizeDecorationProvider.get(), detailsActionsProvider.get(), lifecycleProvider.get());
  }
}
