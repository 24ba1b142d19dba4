package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.ExpandListener;

import w7.d_2;
import w7.h_2;

public final class PurchasesHeaderAdapterFactory implements d_2<ExpandListener> {
  /**
   * The header listener comes from provideKglMotionsListener, not a header-named method; keep this
   * pairing when renaming.
   */
  public static ExpandListener provideHeaderAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return h_2.f(usableModule.provideKglMotionsListener(fragment));
  }
}
