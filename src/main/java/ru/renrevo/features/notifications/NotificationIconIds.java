package ru.renrevo.features.notifications;

/**
 * Resource ids used by notifications.
 */
public final class NotificationIconIds {

  /**
   * This field is not final, so the id can be reassigned at runtime.
   */
  public static int notificationIcon = 2131231302;
}
