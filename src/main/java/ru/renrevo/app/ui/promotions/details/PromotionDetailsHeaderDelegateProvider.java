package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;

import dagger.internal.Factory;

/**
 * Dagger factory for a CheckedItemCallback typed on QuestionWithAnswer. It is built by
 * module.provideRadioCheckListener from the fragment the provider supplies. The module stays
 * fixed, and the fragment provider is consulted on every get().
 */
public final class PromotionDetailsHeaderDelegateProvider implements Factory<CheckedItemCallback<QuestionWithAnswer>> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsHeaderDelegateProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static CheckedItemCallback<QuestionWithAnswer> provideHeaderDelegate(
      PromotionDetailsModule module, PromotionDetailsFragment detailsView) {
    // Uses provideRadioCheckListener, unlike the CheckedItemListener factory, which calls
    // provideCheckListener. A null return fails here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRadioCheckListener(detailsView));
  }

  @Override public CheckedItemCallback<QuestionWithAnswer> get() {
    return provideHeaderDelegate(module, detailsViewProvider.get());
  }
}
