package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderClickListener;

import w7.d_2;
import w7.h_2;

public final class PurchasesFooterAdapterFactory implements d_2<RepeatOrderClickListener> {
  /**
   * The repeat-order listener comes from provideRepeatOrderListener, built for the fragment passed
   * in.
   */
  public static RepeatOrderClickListener provideFooterAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return h_2.f(usableModule.provideRepeatOrderListener(fragment));
  }
}
