/*
 * Reports whether notifications are currently enabled for the app.
 */
package app.inapp

interface NotificationStatus {
        fun isNotificationEnabled(): Boolean
    }
