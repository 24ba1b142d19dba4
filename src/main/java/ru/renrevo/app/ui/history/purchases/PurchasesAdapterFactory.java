/*
 * Supplies a ChequeClickListener for Dagger by asking the PurchasesDelegates module to build one
 * for the current PurchasesFragment. get reads a fragment from its provider on every call and
 * passes it to the static provideAdapter, so no listener is cached here.
 */
package ru.renrevo.app.ui.history.purchases;

import javax.inject.Provider;

import ru.renrevo.app.ui.history.purchases.adapters.ChequeClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesAdapterFactory implements Factory<ChequeClickListener> {
  private final PurchasesDelegates usableModule;
  private final Provider<PurchasesFragment> fragmentProvider;

  public PurchasesAdapterFactory(PurchasesDelegates usableModule, Provider<PurchasesFragment> fragmentProvider) {
    this.usableModule = usableModule;
    this.fragmentProvider = fragmentProvider;
  }

  public static ChequeClickListener provideAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    // A null from provideOnClickListener makes checkNotNullFromProvides throw a
    // NullPointerException, so callers never receive a null listener.
    return Preconditions.checkNotNullFromProvides(usableModule.provideOnClickListener(fragment));
  }

  @Override public ChequeClickListener get() {
    return provideAdapter(usableModule, fragmentProvider.get());
  }
}
