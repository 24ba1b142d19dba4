/*
 * Assembles the purchases list's adapter delegates as a SparseArrayCompat of
 * AdapterDelegate<DiffItem>. get resolves a Context, a DateFormatter and four listeners from their
 * providers, then passes all six to PurchasesDelegates.createDelegates through the static
 * provideItems. The factory holds only the module and providers, so every get call builds a fresh
 * map from whatever the providers return at that moment.
 */
package ru.renrevo.app.ui.history.purchases;

import javax.inject.Provider;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.history.purchases.adapters.ChequeClickListener;
import ru.renrevo.app.ui.history.purchases.adapters.ExpandListener;
import ru.renrevo.app.ui.history.purchases.adapters.GiftCardListener;
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * The module instance is held directly rather than through a provider, so every map this factory
   * builds comes from the same PurchasesDelegates object.
   */
  private final PurchasesDelegates usableModule;
  private final Provider<Context> contextProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  /**
   * Each of the four listener providers is queried once per get call; a provider that builds a new
   * listener each time gives each delegate map its own listeners.
   */
  private final Provider<ChequeClickListener> chequeClickListenerProvider;
  private final Provider<RepeatOrderClickListener> repeatOrderClickListenerProvider;
  private final Provider<ExpandListener> expandListenerProvider;
  private final Provider<GiftCardListener> giftCardListenerProvider;

  public PurchasesItemsFactory(PurchasesDelegates usableModule, Provider<Context> contextProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ChequeClickListener> chequeClickListenerProvider, Provider<RepeatOrderClickListener> repeatOrderClickListenerProvider, Provider<ExpandListener> expandListenerProvider, Provider<GiftCardListener> giftCardListenerProvider) {
    this.usableModule = usableModule;
    this.contextProvider = contextProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.chequeClickListenerProvider = chequeClickListenerProvider;
    this.repeatOrderClickListenerProvider = repeatOrderClickListenerProvider;
    this.expandListenerProvider = expandListenerProvider;
    this.giftCardListenerProvider = giftCardListenerProvider;
  }

  /**
   * Builds the delegate collection from the context, the formatter and the four listeners. The
   * argument order must match createDelegates' parameter list, and the result passes through Preconditions.f
   * before it is returned.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      PurchasesDelegates usableModule, Context context, DateFormatter dateFormatter,
      ChequeClickListener chequeClickListener,
      RepeatOrderClickListener repeatOrderClickListener, ExpandListener expandListener,
      GiftCardListener giftCardListener) {
    // A null map from createDelegates ends here as a NullPointerException, so the adapter never
    // receives a null delegate collection.
    return Preconditions.checkNotNullFromProvides(usableModule.createDelegates(context, dateFormatter, chequeClickListener,
        repeatOrderClickListener, expandListener, giftCardListener));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Java evaluates these provider calls left to right: context, formatter, cheque, repeat-order,
    // expand, then gift card. If one throws, the later providers are not called and
    // createDelegates never runs.
    return provideItems(usableModule, contextProvider.get(), dateFormatterProvider.get(), chequeClickListenerProvider.get(), repeatOrderClickListenerProvider.get(), expandListenerProvider.get(), giftCardListenerProvider.get());
  }
}
