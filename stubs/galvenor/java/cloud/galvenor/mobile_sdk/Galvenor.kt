// Stand-in for the Galvenor customer-analytics and push SDK (not served by any registry).
// It keeps the SDK's state and the events the app hands it in memory and sends nothing out;
// it renders no SDK push payloads of its own.
package cloud.galvenor.mobile_sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import cloud.galvenor.mobile_sdk.logger.Level
import java.util.UUID

object Galvenor {

    /** A push provider (Firebase and the like) the SDK can take tokens from. */
    interface PushServiceHandler

    data class Event(val name: String, val value: String?)

    var logLevel: Level = Level.INFO
        private set
    var configuration: GalvenorConfiguration? = null
        private set
    var pushServices: List<PushServiceHandler> = emptyList()
        private set
    var pushToken: String? = null
        private set
    private var deviceUuid: String? = null
    private val deviceUuidSubscribers = mutableListOf<(String) -> Unit>()
    private val recorded = mutableListOf<Event>()
    val events: List<Event> get() = synchronized(recorded) { recorded.toList() }

    fun setLogLevel(level: Level) {
        logLevel = level
    }

    fun init(context: Context, configuration: GalvenorConfiguration, pushServices: List<PushServiceHandler>) {
        this.configuration = configuration
        this.pushServices = pushServices
        val uuid = deviceUuid ?: UUID.randomUUID().toString().also { deviceUuid = it }
        synchronized(deviceUuidSubscribers) {
            deviceUuidSubscribers.forEach { it(uuid) }
            deviceUuidSubscribers.clear()
        }
    }

    fun initPushServices(context: Context, pushServices: List<PushServiceHandler>) {
        this.pushServices = pushServices
    }

    /** Calls [subscription] with the device UUID, at once when init has run, else when it runs. */
    fun subscribeDeviceUuid(subscription: (String) -> Unit) {
        val uuid = deviceUuid
        if (uuid != null) subscription(uuid) else synchronized(deviceUuidSubscribers) { deviceUuidSubscribers.add(subscription) }
    }

    fun updatePushToken(context: Context, token: String, pushService: PushServiceHandler) {
        pushToken = token
        record("pushToken", pushService.javaClass.simpleName)
    }

    /**
     * Shows the SDK's own notification for a message that carries its payload; returns false when
     * it doesn't, so that the caller shows its own. This stand-in knows no SDK payload.
     */
    fun handleRemoteMessage(
        context: Context,
        message: Any,
        channelId: String,
        channelName: String,
        pushSmallIcon: Int,
        defaultActivity: Class<out Activity>,
        channelDescription: String?,
        activities: Map<String, Class<out Activity>>?
    ): Boolean = false

    fun onPushReceived(context: Context, uniqKey: String) = record("pushReceived", uniqKey)

    fun onPushClicked(context: Context, intent: Intent) = record("pushClicked", intent.getStringExtra("uniq_push_key"))

    /** Sends a named operation with its JSON body to the SDK's endpoint; here it is recorded. */
    fun executeAsyncOperation(context: Context, operationSystemName: String, operationBodyJson: String) =
        record(operationSystemName, operationBodyJson)

    private fun record(name: String, value: String?) {
        synchronized(recorded) { recorded.add(Event(name, value)) }
    }
}
