package app.spay

import android.content.Context
import spay.sdk.SPaySdkApp
import spay.sdk.api.SPaySdkInitConfig

/** Initializes the secured shared preferences, caches the init config and clears the pending init. */
suspend fun initSdkLambda(app: SPaySdkApp, context: Context, config: SPaySdkInitConfig) {
    app.initLocalSecuredSharedPrefs(context)
    app.cacheConfigToSharedPreferences(config)
    // Cleared only after both steps return; if either throws, pendingInit stays set.
    app.pendingInit = null
}
