// Stand-in for Firebase Cloud Messaging's service base class (served, but its module closure is
// large and it talks to an outside push service). The push service stand-in delivers a message or a
// new token by calling the two hooks on the running service; subclasses override them.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    /** Hook for a message that arrived; the base class has nothing to do with it. */
    open fun onMessageReceived(message: RemoteMessage) = Unit

    /** Hook for a new registration token; the base class has nothing to do with it. */
    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
