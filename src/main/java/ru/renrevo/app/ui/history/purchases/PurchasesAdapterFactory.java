package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.ChequeClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesAdapterFactory implements Factory<ChequeClickListener> {
  /**
   * Cheque clicks use the listener from provideOnClickListener, built for the fragment passed in.
   */
  public static ChequeClickListener provideAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return Preconditions.checkNotNullFromProvides(usableModule.provideOnClickListener(fragment));
  }
}
