/*
 * Sets MainFragment fields one argument at a time, with each method a single assignment and no
 * null check. Because this class writes the fields directly, they must stay visible within the
 * package. The methods do not depend on one another, so they can be called in any order.
 */
package ru.renrevo.app.ui.main;

import app.api.DeepLinkSubjects;
import app.api.NotificationsApi;

import app.navigation.ProfileNavigator;

import ru.renrevo.app.ui.main.adapter.MainDelegatesAdapter;

public final class MainFragmentMembersInjector {
  public static void injectAdapter(MainFragment instance, MainDelegatesAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectRouter(MainFragment instance, DeepLinkSubjects deepLink) {
    instance.deepLink = deepLink;
  }

  public static void injectTracker(MainFragment instance, NotificationsApi notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectSettings(MainFragment instance,
      ProfileNavigator showNotificationsScreenAction) {
    instance.showNotificationsScreenAction = showNotificationsScreenAction;
  }
}
