/*
 * Sets up the Galvenor SDK with Firebase as its push provider: initialize sets INFO logging,
 * builds a configuration, starts the SDK, then its push services, and logs each device UUID the
 * SDK reports.
 */
package ru.renrevo.app.libs.analytics

import android.content.Context
import android.util.Log
import cloud.galvenor.galvenor_firebase.GalvenorFirebase
import cloud.galvenor.mobile_sdk.Galvenor
import cloud.galvenor.mobile_sdk.GalvenorConfiguration
import cloud.galvenor.mobile_sdk.logger.Level

object Analytics {

    object GalveNor {

        fun initialize(app: Context) {
            Galvenor.setLogLevel(Level.INFO)
            // The SDK creates a customer and subscribes it if it was created.
            val configuration = GalvenorConfiguration.Builder(app, "api.galvenor.ru", "ENDPOINT_ID")
                .shouldCreateCustomer(true)
                .subscribeCustomerIfCreated(true)
                .build()
            Galvenor.init(app, configuration, listOf(GalvenorFirebase))
            // Push services start after init, with the same Firebase provider list.
            Galvenor.initPushServices(app, listOf(GalvenorFirebase))
            Galvenor.subscribeDeviceUuid { Log.d("Galvenor", "subscribeDeviceUuid: $it") }
        }
    }
}
