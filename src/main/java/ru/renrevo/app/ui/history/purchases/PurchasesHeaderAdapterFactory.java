package ru.renrevo.app.ui.history.purchases;

import ru.renrevo.app.ui.history.purchases.adapters.ExpandListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesHeaderAdapterFactory implements Factory<ExpandListener> {
  /**
   * The header listener comes from provideKglMotionsListener, not a header-named method; keep this
   * pairing when renaming.
   */
  public static ExpandListener provideHeaderAdapter(PurchasesDelegates usableModule,
      PurchasesFragment fragment) {
    return Preconditions.checkNotNullFromProvides(usableModule.provideKglMotionsListener(fragment));
  }
}
