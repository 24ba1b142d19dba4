package ru.renrevo.app.ui.promotions.details;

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

/**
 * Assembles the adapter delegates for the details screen from the module, taking listeners of the
 * same types the other providers in this package return.
 */
public final class PromotionDetailsItemsProvider implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      PromotionDetailsModule module, DateFormatter formatter, ProductClickListener productClickListener,
      ProductSelectListener productSelectListener, CheckedItemCallback<QuestionWithAnswer> checkedItemCallback,
      CheckedItemListener<QuestionWithAnswer> checkedItemListener, PromotionRetryCallback retryCallback,
      TextActionListener textActionListener, PromotionItemListener promotionItemListener,
      PromotionLinkClickListener linkClickListener, PromotionLinkOpenListener linkOpenListener,
      ItemSizeDecoration itemSizeDecoration, PromotionDetailsActions detailsActions, Lifecycle lifecycle) {
    // Arguments are forwarded in declaration order. CheckedItemCallback and CheckedItemListener
    // share the QuestionWithAnswer type argument but are different interfaces, so swapping them
    // fails to compile.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdapterManager(formatter, productClickListener, productSelectListener,
        checkedItemCallback, checkedItemListener, retryCallback, textActionListener, promotionItemListener,
        linkClickListener, linkOpenListener, itemSizeDecoration, detailsActions, lifecycle));
  }
}
