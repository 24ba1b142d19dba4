/*
 * Supplies an ExpandListener for Dagger by asking the PurchasesDelegates module to build one for
 * the current PurchasesFragment. get reads the fragment provider on every call and delegates to
 * the static provideHeaderAdapter, so each call can yield a new listener.
 */
package ru.renrevo.app.ui.history.purchases;

import javax.inject.Provider;

import ru.renrevo.app.ui.history.purchases.adapters.ExpandListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesHeaderAdapterFactory implements Factory<ExpandListener> {
  private final PurchasesDelegates usableModule;
  private final Provider<PurchasesFragment> fragmentProvider;

  public PurchasesHeaderAdapterFactory(PurchasesDelegates usableModule, Provider<PurchasesFragment> fragmentProvider) {
    this.usableModule = usableModule;
    this.fragmentProvider = fragmentProvider;
  }

  public static ExpandListener provideHeaderAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    // A null from provideKglMotionsListener makes checkNotNullFromProvides throw a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(usableModule.provideKglMotionsListener(fragment));
  }

  @Override public ExpandListener get() {
    return provideHeaderAdapter(usableModule, fragmentProvider.get());
  }
}
