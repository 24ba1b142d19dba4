package ru.renrevo.app.ui.profile.settings.protect

import resources.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsScreenKt2 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Draws the second section header, passing true as SettingsItem's third argument.
     */
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Without both unchanged flags in i and composer.skipping, the header is redrawn.
        if ((i and 0x0051) == 0x0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1471341025, i, -1, "ru.renrevo.app.ui.profile.settings.protect.ComposableSingletons\$SettingsScreenKt.lambda-2.<anonymous> (SettingsScreen.kt:144)")
            }
            // The trailing flags differ from the first item's because a third argument is
            // supplied. Keep them in step with the arguments.
            SettingsItem(StringRes.secondSectionTitle, null, true, composer, 384, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
