/*
 * Shows a list of photo strings full screen in the Compose PhotoSlider, starting at a chosen
 * index. start packs the list and the index into an Intent, and the activity reads them back
 * lazily. The slider runs inside a ViewConfiguration with a shorter double-tap timeout, and the
 * window hides the system bars. An Open analytics event is logged on creation, and a Scroll event
 * whenever the slider invokes its second callback.
 */
package ru.renrevo.app.ui.common.photo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.core.view.WindowCompat

import app.analytics2.AnalyticsTracker
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.ui.core.AppTheme

class PhotoSliderActivity : ComponentActivity() {

    companion object {

        /**
         * The extra keys "photos" and "INDEX" must match the keys read by photos and
         * selectedPosition; a mismatch silently yields an empty list or index 0.
         */
        fun start(context: Context, photos: ArrayList<String>, index: Int) {
            Intent(context, PhotoSliderActivity::class.java).apply {
                putExtra("photos", photos)
                putExtra("INDEX", index)
            }.also(context::startActivity)
        }

        // Values left null fall back to the base configuration
        private fun createViewConfiguration(
            base: ViewConfiguration,
            longPressTimeoutMillis: Long?,
            doubleTapTimeoutMillis: Long?,
            doubleTapMinTimeMillis: Long?,
            touchSlop: Float?
        ) = object : ViewConfiguration {
            override val longPressTimeoutMillis: Long
                get() = longPressTimeoutMillis ?: base.longPressTimeoutMillis
            override val doubleTapTimeoutMillis: Long
                get() = doubleTapTimeoutMillis ?: base.doubleTapTimeoutMillis
            override val doubleTapMinTimeMillis: Long
                get() = doubleTapMinTimeMillis ?: base.doubleTapMinTimeMillis
            override val touchSlop: Float
                get() = touchSlop ?: base.touchSlop
        }

    }

    /**
     * Lazy, so the intent is read only once the activity exists; a missing extra gives an empty
     * list rather than null.
     */
    private val photos by lazy {
        intent.getStringArrayListExtra("photos") ?: emptyList()
    }

    /**
     * A missing extra defaults to 0; the value is not checked against the size of photos here.
     */
    private val selectedPosition by lazy {
        intent.getIntExtra("INDEX", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Only the double-tap timeout changes, to 140 ms; long press, minimum double-tap
                // time and touch slop keep the values from the surrounding LocalViewConfiguration.
                UpdateViewConfiguration(doubleTapTimeoutMillis = 140) {
                    PhotoSlider(
                        photos,
                        selectedPosition,
                        { finish() },
                        {
                            // Invoked through the slider's callback, so it logs once per call with
                            // the Photo event and the Scroll action.
                            AnalyticsTracker.EcommerceTracker.logEvent(
                                baseContext,
                                AnalyticEvent.Photo.toString(),
                                Bundle().apply {
                                    putString(
                                        AnalyticParameters.Action.displayName,
                                        AnalyticParameters.Scroll.displayName
                                    )
                                }
                            )
                        }
                    )
                }
            }
            // Called inside the composable content, so it runs again whenever this root content
            // recomposes.
            enterFullscreen()
        }
        // Runs on every onCreate, so a recreated activity, for example after rotation, logs Open
        // again.
        AnalyticsTracker.EcommerceTracker.logEvent(
            baseContext,
            AnalyticEvent.Photo.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.Action.displayName,
                    AnalyticParameters.Open.displayName
                )
            }
        )
    }

    private fun enterFullscreen() {
        actionBar?.hide()
        // Lets content draw behind the system bars, so hiding them leaves no empty inset.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Below API 30 the legacy fullscreen flag is used; from API 30 only the status bars are
        // hidden, and a swipe shows them temporarily.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.insetsController?.also {
                it.hide(WindowInsets.Type.statusBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    @Composable
    fun UpdateViewConfiguration(
        longPressTimeoutMillis: Long? = null,
        doubleTapTimeoutMillis: Long? = null,
        doubleTapMinTimeMillis: Long? = null,
        touchSlop: Float? = null,
        content: @Composable () -> Unit
    ) {
        // Builds on LocalViewConfiguration.current, so nested calls layer their overrides on top
        // of the outer ones.
        CompositionLocalProvider(
            LocalViewConfiguration provides createViewConfiguration(
                LocalViewConfiguration.current,
                longPressTimeoutMillis,
                doubleTapTimeoutMillis,
                doubleTapMinTimeMillis,
                touchSlop
            ),
            content = { content() }
        )
    }

}
