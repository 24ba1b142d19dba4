package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.GiftCardListener;

import w7.d_2;
import w7.h_2;

public final class PurchasesItemAdapterFactory implements d_2<GiftCardListener> {
  /**
   * The gift card listener comes from provideResendGiftCardListener, built for the fragment passed
   * in.
   */
  public static GiftCardListener provideItemAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return h_2.f(usableModule.provideResendGiftCardListener(fragment));
  }
}
