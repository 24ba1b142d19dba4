package ru.renrevo.app.ui.profile.settings.protect

import resources.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsScreenKt3 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Draws the third section header, set up the same way as the second.
     */
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Skips only when i reports nothing changed and the composer permits skipping.
        if ((i and 0x0051) == 0x0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1905304669, i, -1, "ru.renrevo.app.ui.profile.settings.protect.ComposableSingletons\$SettingsScreenKt.lambda-3.<anonymous> (SettingsScreen.kt:190)")
            }
            // Passing true here goes with flags 384 and 2. Changing one without the other breaks
            // that pairing.
            SettingsItem(StringRes.thirdSectionTitle, null, true, composer, 384, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
