package ru.renrevo.app.ui.history.rating;

import app.api.PurchasesApi;

import events.OrderPageState;

import ru.renrevo.app.data.service.DateFormatter;

public final class RatingFragmentMembersInjector {
  /**
   * Each method writes one fragment field directly. injectPresenter fills the adapter field with
   * an OrderPageState, not a presenter.
   */
  public static void injectPresenter(RatingFragment instance, OrderPageState adapter) {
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
