// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService.kt): its data map and
// its optional notification block.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?, val clickAction: String?)
}
