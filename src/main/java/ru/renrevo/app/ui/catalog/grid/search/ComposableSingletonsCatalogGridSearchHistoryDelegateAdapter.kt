package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import ru.renrevo.common.extensions.ModifierKt
import units.DpKt

/**
 * The count is fixed at 7 and takes no input. Every box gets an identical modifier, so the boxes
 * never differ from one another.
 */
internal object ComposableSingletonsCatalogGridSearchHistoryDelegateAdapter {
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        -395108721,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.L()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-395108721, changed, -1,
                    "ru.renrevo.app.ui.catalog.grid.search.ComposableSingletons\$CatalogGridSearchHistoryDelegateAdapterKt.lambda-1.<anonymous> (CatalogGridSearchHistoryDelegateAdapter.kt:53)")
            }
            // Seven empty boxes, each a third of the screen width minus 48
            for (index in 0 until 7) {
                // Both sizes are recomputed on every pass of the loop. On a 360 dp screen each box
                // is (360 - 48) / 3 = 104 dp wide and 34 dp tall. The value from the second local
                // gets the same treatment of subtracting 48 and dividing by 3, so 1080 gives 344.
                val modifier = ModifierKt.customBrush(SizeKt.s(SizeKt.h(Modifier.Companion, DpKt.dp(
                    34f
                )), DpKt.dp(DpKt.dp(DpKt.dp(composer.consume(
                    AndroidCompositionLocals_androidKt.f()
                ).screenWidthDp.toFloat()) - DpKt.dp(48f)) / 3)), (composer.consume(
                    AndroidCompositionLocals_androidKt.k()
                ).width - 48) / 3, 0, null, 6, null
                )
                val measurePolicy = BoxKt.h(Alignment.Companion.o(), false)
                val compositeKeyHash = ComposablesKt.a(composer, 0)
                val localMap = composer.q()
                val materializedModifier = ComposedModifierKt.f(composer, modifier)
                val companion = ComposeUiNode.Companion
                val factory = companion.a()
                if (composer.k() == null) {
                    ComposablesKt.c()
                }
                composer.G()
                if (composer.g()) {
                    composer.K(factory)
                } else {
                    composer.r()
                }
                val updater = Updater.a(composer)
                Updater.b(updater, measurePolicy, companion.e())
                Updater.b(updater, localMap, companion.g())
                val setBlock = companion.b()
                // Inside the loop the key is rewritten only when updater.g() is true or the stored
                // key differs. Boxes whose key is unchanged skip the write.
                if (updater.g() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.apply(compositeKeyHash, setBlock)
                }
                Updater.b(updater, materializedModifier, companion.f())
                composer.u()
            }
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    } as (Composer, Int) -> Unit
}
