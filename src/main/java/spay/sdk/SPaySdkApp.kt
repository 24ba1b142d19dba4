/*
 * Holds the SDK's process-wide state behind a lazy singleton. initialize creates the repository
 * and starts a main-scope job that runs initSdkLambda, loads the bank config, stores the
 * SdkInstance and the result, and reports that result to the merchant. isReadyForSPaySdk joins
 * that job before answering, so it depends on initialize having run. pay puts the request and
 * callback in SdkHolder and starts RedirectActivity, which reads them there.
 */
package spay.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.spay.InitResultCallback
import app.spay.initSdkLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import spay.sdk.api.InitializationResult
import spay.sdk.api.SPayMethod
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SdkReadyCheckResult
import spay.sdk.api.model.SPaymentRequest
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.ui.CommonRepositoryImpl
import spay.sdk.ui.ResourceManager
import spay.sdk.ui.SdkConfigLoader
import spay.sdk.ui.SdkHolder
import spay.sdk.ui.SettingsRepository

/**
 * The SDK's entry point. initialize caches the merchant's config and loads the bank's SDK config;
 * isReadyForSPaySdk answers once that is done; pay opens the SDK's screens for one payment.
 */
class SPaySdkApp private constructor() : SPaySdk {
    /**
     * With SupervisorJob, one failed launch does not cancel the others; work starts on the main
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Set while initialization runs; initSdkLambda clears it once the config is cached. */
    var pendingInit: Job? = null
    private var initJob: Job? = null
    private var initResult: InitializationResult? = null
    internal var sdk: SdkInstance? = null
        private set
    private var securedPrefs: SharedPreferences? = null
    internal var repository: CommonRepositoryImpl? = null

    fun initialize(application: Application, config: SPaySdkInitConfig) {
        // The repository is set before the job starts, so RedirectActivity finds it even while the
        // config is still loading.
        val repository = CommonRepositoryImpl(SettingsRepository(application)).also { this.repository = it }
        initJob = scope.launch {
            initSdkLambda(this@SPaySdkApp, application, config)
            val sdkConfig = SdkConfigLoader(ResourceManager(application), repository).loadSdkConfig()
            // A null config leaves sdk null, which isReadyForSPaySdk turns into NotReady.
            sdk = sdkConfig?.let { SdkInstance(it) }
            val result = if (sdkConfig != null) InitializationResult.Success
            else InitializationResult.ConfigError("The bank's SDK config could not be loaded")
            initResult = result
            config.initializationResult(result)
        }
        pendingInit = initJob
    }

    fun initLocalSecuredSharedPrefs(context: Context) {
        securedPrefs = context.getSharedPreferences(SECURED_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Requires initLocalSecuredSharedPrefs to have run first, because securedPrefs is asserted
     * non-null.
     */
    fun cacheConfigToSharedPreferences(config: SPaySdkInitConfig) {
        securedPrefs!!.edit()
            .putString("stage", config.stage.name)
            .putBoolean("enableLogging", config.enableLogging)
            .putBoolean("helpersEnabled", config.helperConfig.isEnabled)
            .putBoolean("enableBnplPlan", config.enableBnplPlan)
            .putBoolean("enableSpasiboBonuses", config.enableSpasiboBonuses)
            .putBoolean("resultViewNeeded", config.resultViewNeeded)
            .putBoolean("multipleBnplParts", config.multipleBnplParts)
            .apply()
    }

    override fun isReadyForSPaySdk(context: Context, callback: (SdkReadyCheckResult) -> Unit) {
        // Without initialize there is no job to wait on, so the callback is answered at once.
        val job = initJob ?: return callback(SdkReadyCheckResult.NotReady("SPaySdkApp.initialize was not called"))
        scope.launch {
            job.join()
            val sdk = sdk
            // After a config failure sdk is null and initResult holds the ConfigError whose
            // message is passed on; otherwise InitResultCallback answers with the instance.
            if (sdk == null) callback(SdkReadyCheckResult.NotReady((initResult as InitializationResult.ConfigError).message))
            else InitResultCallback(callback, sdk, context)(initResult!!)
        }
    }

    override fun pay(method: SPayMethod, request: SPaymentRequest) {
        // A second pay before RedirectActivity finishes replaces the stored request and callback.
        SdkHolder.request = request
        SdkHolder.paymentCallback = request.callback
        // FLAG_ACTIVITY_NEW_TASK lets the request's context start the activity even when that
        // context is not an Activity.
        request.context.startActivity(
            Intent(request.context, RedirectActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        private const val SECURED_PREFS = "spay_sdk_secured"

        /**
         * Java callers see this getter as instance(), and getInstance gives them the usual static
         * accessor.
         */
        @get:JvmName("instance")
        val instance: SPaySdkApp by lazy { SPaySdkApp() }

        @JvmStatic
        fun getInstance(): SPaySdkApp = instance
    }
}
