package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.ChequeClickListener;

import w7.d_2;
import w7.h_2;

public final class PurchasesAdapterFactory implements d_2<ChequeClickListener> {
  /**
   * Cheque clicks use the listener from provideOnClickListener, built for the fragment passed in.
   */
  public static ChequeClickListener provideAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return h_2.f(usableModule.provideOnClickListener(fragment));
  }
}
