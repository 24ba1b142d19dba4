package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import strings.StringResources
import units.SpSizes

/**
 * Holds one lambda instance that every use shares. The key 960251299 is also passed to
 * traceEventStart, so both values must change together.
 */
internal object ComposableSingletonsCatalogGridEmptyResultsDelegateAdapter {
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        960251299,
        false
    ) { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.j()) {
            // Taken only when, of the bits in 0x51, exactly 0x10 is set and composer.j() is true.
            // For example, changed = 0x12 gives 0x12 and 0x51 = 16.
            composer.L()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(960251299, changed, -1,
                    "ru.renrevo.app.ui.catalog.grid.search.ComposableSingletons\$CatalogGridEmptyResultsDelegateAdapterKt.lambda-1.<anonymous> (CatalogGridEmptyResultsDelegateAdapter.kt:76)")
            }
            // The button text comes from emptyResultsButton and is styled at a custom 12 sp size.
            TextKt.b(StringResources.stringResource(
                MainResourceIds.emptyResultsButton, composer, 0
            ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, getStyleText(TextSize.Custom(SpSizes.sp(12), null), composer,
                    TextSize.Custom.stable
                ), composer, 0, 0, 65534
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    } as (RowScope, Composer, Int) -> Unit
}
