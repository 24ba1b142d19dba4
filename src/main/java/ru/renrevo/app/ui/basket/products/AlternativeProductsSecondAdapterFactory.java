/*
 * Supplies the ProductSelectListener by passing the fragment from fragmentProvider to
 * AlternativeProductsModule.provideFavoriteExtraAction. It has the same shape as
 * AlternativeProductsAdapterFactory and differs only in the module method it calls and the
 * listener type it returns.
 */
package ru.renrevo.app.ui.basket.products;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlternativeProductsSecondAdapterFactory implements Factory<ProductSelectListener> {
  private final AlternativeProductsModule module;

  private final Provider<AlternativeProductsFragment> fragmentProvider;

  public AlternativeProductsSecondAdapterFactory(AlternativeProductsModule module,
      Provider<AlternativeProductsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ProductSelectListener get() {
    return provideSecondDelegateAdapter(module, fragmentProvider.get());
  }

  public static ProductSelectListener provideSecondDelegateAdapter(AlternativeProductsModule instance,
      AlternativeProductsFragment fragment) {
    // checkNotNullFromProvides rejects a null result from provideFavoriteExtraAction with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteExtraAction(fragment));
  }
}
