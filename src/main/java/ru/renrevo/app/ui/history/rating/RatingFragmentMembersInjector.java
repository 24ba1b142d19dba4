package ru.renrevo.app.ui.history.rating;

import app.api.PurchasesApi;

import ru.renrevo.app.ui.history.rating.RatingAdapter;

import ru.renrevo.app.data.service.DateFormatter;

public final class RatingFragmentMembersInjector {
  /**
   * Each method writes one fragment field directly. injectPresenter fills the adapter field with
   * a RatingAdapter, not a presenter.
   */
  public static void injectPresenter(RatingFragment instance, RatingAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectRepository(RatingFragment instance,
      PurchasesApi historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectService(RatingFragment instance,
      DateFormatter service) {
    instance.service = service;
  }
}
