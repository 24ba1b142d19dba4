package ru.renrevo.app.ui.profile.settings.protect

import resources.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsScreenKt4 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Draws the fourth section header, with true as the third SettingsItem argument.
     */
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Both the change flags in i and composer.skipping must agree before the group is skipped.
        if ((i and 0x0051) == 0x0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This trace key must match fourthItemContent's key.
                traceEventStart(-25197157, i, -1, "ru.renrevo.app.ui.profile.settings.protect.ComposableSingletons\$SettingsScreenKt.lambda-4.<anonymous> (SettingsScreen.kt:208)")
            }
            SettingsItem(StringRes.fourthSectionTitle, null, true, composer, 384, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
