/*
 * Supplies a GiftCardListener for Dagger by asking the PurchasesDelegates module to build one for
 * the current PurchasesFragment. get reads the fragment provider on every call and delegates to
 * the static provideItemAdapter, keeping no instance of its own.
 */
package ru.renrevo.app.ui.history.purchases;

import javax.inject.Provider;

import ru.renrevo.app.ui.history.purchases.adapters.GiftCardListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesItemAdapterFactory implements Factory<GiftCardListener> {
  private final PurchasesDelegates usableModule;
  private final Provider<PurchasesFragment> fragmentProvider;

  public PurchasesItemAdapterFactory(PurchasesDelegates usableModule, Provider<PurchasesFragment> fragmentProvider) {
    this.usableModule = usableModule;
    this.fragmentProvider = fragmentProvider;
  }

  public static GiftCardListener provideItemAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    // If provideResendGiftCardListener returns null, checkNotNullFromProvides throws a
    // NullPointerException rather than returning it.
    return Preconditions.checkNotNullFromProvides(usableModule.provideResendGiftCardListener(fragment));
  }

  @Override public GiftCardListener get() {
    return provideItemAdapter(usableModule, fragmentProvider.get());
  }
}
