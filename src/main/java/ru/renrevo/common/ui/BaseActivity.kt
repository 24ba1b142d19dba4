package ru.renrevo.common.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.AuthApi
import app.analytics.AppComponents
import app.analytics.DependencyHolder
import app.navigation.Router
import javax.inject.Inject
import ru.renrevo.core.model.user.Theme

/**
 * Subclasses override isWelcomeRequired and isSessionLogoutEnabled to opt out of the welcome
 * redirect or the forced logout.
 */
open class BaseActivity : AppCompatActivity() {
    @Inject
    lateinit var baseActivityViewModelFactory: dagger.Lazy<BaseActivityViewModel.BaseActivityViewModelFactory>

    @Inject
    lateinit var authRepository: AuthApi
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var showWelcomeActivityActions: Router

    private val viewModel: BaseActivityViewModel by viewModels { baseActivityViewModelFactory.get() }

    /**
     * This flag stops onStart and the session receiver from both redirecting. Nothing in this
     * class resets it.
     */
    private var redirecting = false

    open fun isWelcomeRequired() = true
    open fun isSessionLogoutEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the theme step below, because the view model factory is
        // lateinit.
        AppComponents
            .builder()
            .repositoryProvider(DependencyHolder.repositoryProvider)
            .mainToolsProvider(DependencyHolder.mainToolsProvider)
            .actionsProvider(DependencyHolder.actionsProvider)
            .build().inject(this)
        // Below Android Q the stored theme is ignored and Light is always applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.applyTheme(isWelcomeRequired())
        } else {
            ThemeManager.applyTheme(Theme.Light, baseContext)
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered only between onStart and onStop, so broadcasts sent while the
        // activity is stopped are not seen.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            sessionExpiredReceiver,
            IntentFilter("ACTION_SESSION_EXPIRED")
        )
        // An unauthorized user is redirected unless the unauthorized-mode preference is true.
        // finishAffinity clears the task before welcome opens.
        if (!redirecting && !authRepository.isAuthorized() && isWelcomeRequired() && !sharedPreferences.getBoolean(
                "SHARED_PREFERENCES_UNAUTHORIZED_MODE", false
            )
        ) {
            redirecting = true
            finishAffinity()
            showWelcomeActivityActions.openWelcome(baseContext)
        }
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionExpiredReceiver)
        super.onStop()
    }

    private val sessionExpiredReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (!redirecting && isWelcomeRequired()) {
                redirecting = true
                finishAffinity()
                showWelcomeActivityActions.openWelcomeOnSessionEnd(applicationContext)
            }
            // Code 423 also triggers logout, even when a redirect already happened. A null intent
            // or a missing extra reads as 0 and skips it.
            if (intent != null && intent.getIntExtra("ERROR_CODE", 0) == 423) {
                if (isSessionLogoutEnabled()) {
                    viewModel.logout()
                }
            }
        }
    }
}
