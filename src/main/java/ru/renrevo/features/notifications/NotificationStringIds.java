/*
 * Static string resource ids for notifications: two fixed literals, and title taken from R.string
 * at class initialization.
 */
package ru.renrevo.features.notifications;

import ru.renrevo.app.R;

/**
 * String resource ids used by notifications.
 */
public final class NotificationStringIds {

  public static int notificationTitle = 2131952523;

  public static int notificationMessage = 2131952964;

  public static int title = R.string.notificationsTitle;
}
