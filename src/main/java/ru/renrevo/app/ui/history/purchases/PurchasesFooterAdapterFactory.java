package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesFooterAdapterFactory implements Factory<RepeatOrderClickListener> {
  /**
   * The repeat-order listener comes from provideRepeatOrderListener, built for the fragment passed
   * in.
   */
  public static RepeatOrderClickListener provideFooterAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return Preconditions.checkNotNullFromProvides(usableModule.provideRepeatOrderListener(fragment));
  }
}
