/*
 * Static setters that each write one dependency straight into a different field of an
 * OrderLogFragment, so the order of the calls does not matter. The method names differ from the
 * fields they set: injectOrderRepository sets basketRepository, injectResources sets errorHandler,
 * injectApiService sets dataService, injectPreferences sets helperRepository, injectLogger sets
 * showFeedbackOrder and injectAnalytics sets showRepeatOrder.
 */
package ru.renrevo.app.ui.orderLog;

import navigation.ActiveOrdersNavigator;
import navigation.RepeatOrderNavigator;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.BasketApi;

import ru.renrevo.app.data.service.DateFormatter;

public final class OrderLogFragmentMembersInjector {
  public static void injectOrderRepository(OrderLogFragment fragment,
      BasketApi basketRepository) {
    fragment.basketRepository = basketRepository;
  }

  public static void injectResources(OrderLogFragment fragment, ErrorHandler errorHandler) {
    fragment.errorHandler = errorHandler;
  }

  public static void injectApiService(OrderLogFragment fragment, DateFormatter dataService) {
    fragment.dataService = dataService;
  }

  public static void injectPreferences(OrderLogFragment fragment, AppCache helperRepository) {
    fragment.helperRepository = helperRepository;
  }

  public static void injectLogger(OrderLogFragment fragment,
      ActiveOrdersNavigator showFeedbackOrder) {
    fragment.showFeedbackOrder = showFeedbackOrder;
  }

  public static void injectAnalytics(OrderLogFragment fragment,
      RepeatOrderNavigator showRepeatOrder) {
    fragment.showRepeatOrder = showRepeatOrder;
  }
}
