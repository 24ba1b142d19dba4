package app.analytics

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

/** The device's push registration token: [getState] gives it, [reset] drops it (on sign-out). */
class PushTokenSource : StateSource {

    override fun getState(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.onError(it) }
    }

    override fun reset() {
        FirebaseMessaging.getInstance().deleteToken()
    }
}
