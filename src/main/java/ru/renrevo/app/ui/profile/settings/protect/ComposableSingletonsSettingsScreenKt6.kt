package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsScreenKt6 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Renders SettingsScreen with fixed state: not loading, no error, failed authentication and
     * enabled.
     */
    override fun invoke(composer: Composer, i: Int) {
        // There is no item scope here, so a different mask than the list items uses decides
        // skipping.
        if ((i and 0x000B) == 0x0002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(818089590, i, -1, "ru.renrevo.app.ui.profile.settings.protect.ComposableSingletons\$SettingsScreenKt.lambda-6.<anonymous> (SettingsScreen.kt:568)")
            }
            val state = SettingsState(isLoading = false, hasError = false, login = "10 000", failedAuth = true, isEnabled = true)
            // Gives zero padding on all four sides.
            val padding = 0.0f
            // Actions go to a shared handler that drops them, so interaction changes nothing.
            SettingsScreen(state, ComposableSingletonsSettingsScreenKt61, PaddingValues(Dp(padding), Dp(padding), Dp(padding), Dp(padding)), composer, 432)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
