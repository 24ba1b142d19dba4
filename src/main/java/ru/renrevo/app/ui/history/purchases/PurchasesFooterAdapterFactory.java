/*
 * Supplies a RepeatOrderClickListener for Dagger by asking the PurchasesDelegates module to build
 * one for the current PurchasesFragment. Each get call reads the fragment provider again and calls
 * the module again, keeping no result between calls.
 */
package ru.renrevo.app.ui.history.purchases;

import javax.inject.Provider;

import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesFooterAdapterFactory implements Factory<RepeatOrderClickListener> {
  private final PurchasesDelegates usableModule;
  private final Provider<PurchasesFragment> fragmentProvider;

  public PurchasesFooterAdapterFactory(PurchasesDelegates usableModule, Provider<PurchasesFragment> fragmentProvider) {
    this.usableModule = usableModule;
    this.fragmentProvider = fragmentProvider;
  }

  public static RepeatOrderClickListener provideFooterAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    // If provideRepeatOrderListener returns null, checkNotNullFromProvides throws a
    // NullPointerException here instead of passing null on.
    return Preconditions.checkNotNullFromProvides(usableModule.provideRepeatOrderListener(fragment));
  }

  @Override public RepeatOrderClickListener get() {
    return provideFooterAdapter(usableModule, fragmentProvider.get());
  }
}
