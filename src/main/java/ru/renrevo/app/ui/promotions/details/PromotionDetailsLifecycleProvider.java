package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;

/**
 * Dagger factory for a Lifecycle. It calls module.provideLifecycle with the
 * PromotionDetailsFragment from its provider. The module is fixed at construction, and the
 * fragment is resolved on every get().
 */
public final class PromotionDetailsLifecycleProvider implements Factory<Lifecycle> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsLifecycleProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static Lifecycle provideLifecycle(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // A null Lifecycle from the module is rejected here with a NullPointerException instead of
    // being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLifecycle(detailsView));
  }

  @Override public Lifecycle get() {
    return provideLifecycle(module, detailsViewProvider.get());
  }
}
