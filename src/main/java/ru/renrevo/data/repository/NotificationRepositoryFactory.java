/*
 * Builds NotificationRepository instances for Dagger. get() fetches ApiNotifications and then
 * ErrorHandler from their providers and passes them to newInstance, which calls the repository
 * constructor. Each get() returns a new repository, since this class holds only the two providers.
 * create is a static shorthand for the constructor.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiNotifications;

public final class NotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final Provider<ApiNotifications> apiNotificationsProvider;

  private final Provider<ErrorHandler> coreProvider;

  public NotificationRepositoryFactory(Provider<ApiNotifications> apiNotificationsProvider,
      Provider<ErrorHandler> coreProvider) {
    this.apiNotificationsProvider = apiNotificationsProvider;
    this.coreProvider = coreProvider;
  }

  public static NotificationRepositoryFactory create(Provider<ApiNotifications> apiProvider,
      Provider<ErrorHandler> coreProvider) {
    return new NotificationRepositoryFactory(apiProvider, coreProvider);
  }

  public static NotificationRepository newInstance(ApiNotifications api, ErrorHandler core) {
    return new NotificationRepository(api, core);
  }

  @Override
  public NotificationRepository get() {
    return newInstance(apiNotificationsProvider.get(), coreProvider.get());
  }
}
