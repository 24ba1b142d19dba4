package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer;

import dagger.internal.Factory;

/**
 * Dagger factory for a CheckedItemListener typed on QuestionWithAnswer. It comes from
 * module.provideCheckListener, applied to the fragment from detailsViewProvider. The module is
 * held as one instance, and the fragment is fetched on every get().
 */
public final class PromotionDetailsGroupedDelegateProvider implements Factory<CheckedItemListener<QuestionWithAnswer>> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsGroupedDelegateProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static CheckedItemListener<QuestionWithAnswer> provideGroupedDelegate(
      PromotionDetailsModule module, PromotionDetailsFragment detailsView) {
    // Routes through provideCheckListener, not provideRadioCheckListener. That is what separates
    // this listener from the CheckedItemCallback built next door. A null result throws a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCheckListener(detailsView));
  }

  @Override public CheckedItemListener<QuestionWithAnswer> get() {
    return provideGroupedDelegate(module, detailsViewProvider.get());
  }
}
