package ru.renrevo.app.ui.profile.settings.protect

import resources.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsScreenKt1 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Draws the first section header. It is the only header that passes no third argument to
     * SettingsItem.
     */
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // The whole group is skipped only when the flags in i report no change and the composer
        // allows skipping.
        if ((i and 0x0051) == 0x0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This key must stay equal to the one firstItemContent is created with.
                traceEventStart(-1366652550, i, -1, "ru.renrevo.app.ui.profile.settings.protect.ComposableSingletons\$SettingsScreenKt.lambda-1.<anonymous> (SettingsScreen.kt:117)")
            }
            SettingsItem(StringRes.firstSectionTitle, null, null, composer, 0, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
