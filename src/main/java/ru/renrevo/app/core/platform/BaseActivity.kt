/*
 * Base activity that clamps the font scale, sends users to the Welcome screen when a session is
 * missing or expired, and logs out on a 423 error. The session check runs in onStart. While the
 * activity is started, an ACTION_SESSION_EXPIRED local broadcast triggers the same redirect, and
 * can also trigger a logout through HttpExceptionViewModel. Subclasses opt out of the redirect or
 * the logout by overriding isAuthRequired or isLogoutOnErrorEnabled.
 */
package ru.renrevo.app.core.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.lifecycle.ViewModelProvider
import app.api.AuthApi
import app.api.UserApi
import base.PlatformActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.ErrorHandler
import ru.renrevo.app.App
import ru.renrevo.app.data.network.HttpExceptionViewModel
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity
import javax.inject.Inject

/**
 * Включает функции применения масштаба к шрифту.
 * Любая активити может находиться в режиме авторизации, в этом случаем редирект на Welcome необязателен.
 * При получении кода 423 от сервера происходит выход из сессии.
 */
abstract class BaseActivity : PlatformActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var authRepository: AuthApi
    @Inject
    lateinit var profileRepository: UserApi
    @Inject
    lateinit var errorHandler: ErrorHandler
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Shared by onStart and the receiver, so that finishAffinity and the Welcome start run at most
     * once per instance even when both paths fire.
     */
    private var welcomeRedirected = false
    private val viewModel: HttpExceptionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[HttpExceptionViewModel::class.java]
    }
    private val sessionExpiredReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (!welcomeRedirected && isAuthRequired()) {
                welcomeRedirected = true
                finishAffinity()
                WelcomeActivity.start(this@BaseActivity)
            }
            // A missing extra reads as 0, so only an explicit 423 logs out. This check is
            // independent of the redirect above, so one broadcast can do both.
            if (intent != null && 423 == intent.getIntExtra("ERROR_CODE",
                    0) && isLogoutOnErrorEnabled()
            ) {
                viewModel.logoutClearStack()
            }
        }
    }

    /**
     * Returning false exempts an activity from both Welcome redirects.
     */
    open fun isAuthRequired(): Boolean = true

    /**
     * Returning false stops the 423 broadcast from logging out.
     */
    open fun isLogoutOnErrorEnabled(): Boolean = true

    fun logout() {
        viewModel.logoutClearStack()
    }

    override fun attachBaseContext(baseContext: Context) {
        val override = Configuration(baseContext.resources?.configuration)
        // The scale collapses to two steps: 1.3 or 1.2 becomes 1.2, and 1.15 or 0.85 becomes 1.0.
        override.fontScale = if (override.fontScale >= 1.2f) 1.2f else 1.0f
        super.attachBaseContext(baseContext.createConfigurationContext(override))
    }

    override fun onStart() {
        super.onStart()
        if (this.localClassName != RootActivity::class.java.canonicalName) {
            App.setEnabled(true)
        }
        val intentFilter = IntentFilter("ACTION_SESSION_EXPIRED")
        // Registered here and unregistered in onStop, so broadcasts sent while the activity is
        // stopped are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionExpiredReceiver, intentFilter)
        // A redirect requires all four conditions: no prior redirect, no authorization, auth
        // required, and the unauthorized-mode preference not set (it defaults to false).
        if (!welcomeRedirected && !authRepository.isAuthorized() && isAuthRequired()
            && !sharedPreferences.getBoolean(
                "SHARED_PREFERENCES_UNAUTHORIZED_MODE",
                false
            )
        ) {
            welcomeRedirected = true
            finishAffinity()
            WelcomeActivity.start(this)
        }
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionExpiredReceiver)
        super.onStop()
    }
}
