package ru.renrevo.app.ui.profile.settings.protect

import resources.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsScreenKt5 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Draws the fifth section header, set up like the second through fourth.
     */
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // The group is skipped only when i shows no change and skipping is allowed.
        if ((i and 0x0051) == 0x0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This trace key must match fifthItemContent's key.
                traceEventStart(-529470209, i, -1, "ru.renrevo.app.ui.profile.settings.protect.ComposableSingletons\$SettingsScreenKt.lambda-5.<anonymous> (SettingsScreen.kt:237)")
            }
            SettingsItem(StringRes.fifthSectionTitle, null, true, composer, 384, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
