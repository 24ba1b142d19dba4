/*
 * Handles incoming FCM messages and token refreshes. A message with a uniqueKey data field goes
 * first to the Galvenor SDK, which shows the push itself when it recognizes the payload. Otherwise
 * a fallback notification is built from the data fields, and in both cases the receipt is reported
 * to Galvenor. A message without the key uses its notification block. A new token is passed to
 * Galvenor and also registered through PushTokenApi. The companion showNotification chooses the
 * tap target, ensures the channel exists and posts the notification.
 */
package ru.renrevo.app.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cloud.galvenor.galvenor_firebase.GalvenorFirebase
import cloud.galvenor.mobile_sdk.Galvenor
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.CompositeDisposable
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.api.AuthApi
import app.api.PushTokenApi
import app.res.ColorIds
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.deeplinks.DeepLinkReceiverActivity
import ru.renrevo.app.ui.more.about.AboutScreenHelper
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity
import io.reactivex.schedulers.Schedulers

class NotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var tokenRepository: PushTokenApi

    @Inject
    lateinit var authRepository: AuthApi

    override fun onCreate() {
        // Injection must happen before any handler reads the lateinit fields. Reading them earlier
        // throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val uniqueKey = message.data["uniqueKey"]

        if (!uniqueKey.isNullOrEmpty()) {
            // Both listed click URLs open DeepLinkReceiverActivity.
            val mapClicksContexts = mapOf(
                "https://galvenor.ru/" to DeepLinkReceiverActivity::class.java,
                "https://galvenor.ru/button*" to DeepLinkReceiverActivity::class.java
            )
            //Попытка получения payload пуша для показа push-уведомления
            val isGalvenor =
                Galvenor.handleRemoteMessage(
                    applicationContext,
                    message,
                    getString(MainResourceIds.notificationChannelId),
                    getString(MainResourceIds.notificationChannelId),
                    DrawableIds.notificationIcon,
                    DeepLinkReceiverActivity::class.java,
                    getString(MainResourceIds.notificationChannelId),
                    mapClicksContexts
                )
            //Если нет Push с пэйлоадом, то отправляем старое уведомление
            if (!isGalvenor) {
                // clickUrl serves as both action and link. When it is missing, action is null and
                // showNotification falls back to the welcome screen.
                showNotification(
                    this,
                    title = message.data["title"] ?: "",
                    messageBody = message.data["message"] ?: "",
                    action = message.data["clickUrl"],
                    link = message.data["clickUrl"] ?: ""
                )
            }
            // The receipt is reported whether or not Galvenor displayed the push.
            Galvenor.onPushReceived(applicationContext, uniqueKey)
        } else {
            (message.notification)?.let {
                // Below Android 13 the notification is posted without a check. From Android 13 on,
                // it is posted only when the user allows notifications.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || NotificationManagerCompat.from(this)
                        .areNotificationsEnabled()
                ) {
                    showNotification(message, it)
                }
            }
        }
        super.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Galvenor.updatePushToken(applicationContext, token, GalvenorFirebase)
        // Registration runs on the io scheduler. Its success and error handlers are both empty, so
        // a failed registration is ignored.
        CompositeDisposable(
            tokenRepository.registerPushToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe({
                }, {
                })
        )
    }

    /**
     * The notification's clickAction becomes the action and the data field "link" becomes the
     * link. Both must be non-null to open the link.
     */
    private fun showNotification(message: RemoteMessage, notification: RemoteMessage.Notification) {
        showNotification(
            this,
            title = notification.title ?: "",
            messageBody = notification.body ?: "",
            action = notification.clickAction,
            link = message.data["link"]
        )
    }

    companion object {
        /** Create and show a simple notification containing the received FCM message. */
        fun showNotification(
            context: Context,
            title: String,
            messageBody: String,
            action: String?,
            link: String?
        ) {
            var intent: Intent
            // The error-only branch needs the feature flag, the exact action "ACTION_ONLY_ERROR"
            // and the exact title "Error". It opens RootActivity and passes the body in an extra
            // with the same name as the action.
            if (AboutScreenHelper.isFeatureEnabled() && action == "ACTION_ONLY_ERROR" && title == "Error") {
                intent = Intent(
                    context,
                    RootActivity::class.java
                )
                intent.action = "ACTION_ONLY_ERROR"
                intent.putExtra("ACTION_ONLY_ERROR", messageBody)
            } else if (action == null || link == null) {
                intent = Intent(context, WelcomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } else {
                // Otherwise Android resolves whichever activity can view the link's URI.
                intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.data = Uri.parse(link)
            }

            // All notifications use request code 0 with FLAG_UPDATE_CURRENT. A new intent that
            // matches an earlier one in action, data and component therefore replaces that pending
            // intent's extras, and FLAG_ONE_SHOT lets it fire only once.
            val pendingIntent = PendingIntent.getActivity(
                context, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val channelId = context.getString(MainResourceIds.notificationChannelId)
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder =
                NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSmallIcon(DrawableIds.notificationIcon)
                    .setColor(ContextCompat.getColor(context, ColorIds.notificationColor))
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The channel is created on every call. Re-creating an existing channel with the same
            // id keeps the existing channel.
            val channel = NotificationChannel(
                channelId,
                context.getString(MainResourceIds.notificationChannelName),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
            // The fixed id 0 means each notification posted here replaces the previous one.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }
}
