package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.GiftCardListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesItemAdapterFactory implements Factory<GiftCardListener> {
  /**
   * The gift card listener comes from provideResendGiftCardListener, built for the fragment passed
   * in.
   */
  public static GiftCardListener provideItemAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return Preconditions.checkNotNullFromProvides(usableModule.provideResendGiftCardListener(fragment));
  }
}
