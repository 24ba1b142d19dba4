/*
 * Supplies the ProductClickListener by passing the fragment from fragmentProvider to
 * AlternativeProductsModule.provideBasketActions. The module instance is fixed at construction,
 * while the fragment is fetched again on each get().
 */
package ru.renrevo.app.ui.basket.products;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlternativeProductsAdapterFactory implements Factory<ProductClickListener> {
  private final AlternativeProductsModule module;

  private final Provider<AlternativeProductsFragment> fragmentProvider;

  public AlternativeProductsAdapterFactory(AlternativeProductsModule module,
      Provider<AlternativeProductsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ProductClickListener get() {
    return provideDelegateAdapter(module, fragmentProvider.get());
  }

  public static ProductClickListener provideDelegateAdapter(AlternativeProductsModule instance,
      AlternativeProductsFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // method never hands back a null listener.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketActions(fragment));
  }
}
