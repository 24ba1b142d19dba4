package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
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
import drawables.AppDrawables
import commonres.CommonStringRes
import ru.renrevo.common.ui.basecompose.func.ErrorViewKt
import ru.renrevo.common.ui.core.ThemesKt
import strings.StringResources
import units.DpKt

/**
 * lambda-2 reads lambda-1, and object properties initialize in declaration order. lambda-1 must
 * therefore stay declared first, or lambda-2 would be built while lambda-1 is still null.
 */
internal object ComposableSingletonsCatalogGridSearchFragment {
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        2034807408,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.L()
        } else {
            // Trace start and end are both guarded by ComposerKt.J(), so the end is only reached
            // when the same condition allowed the start.
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(2034807408, changed, -1,
                    "ru.renrevo.app.ui.catalog.grid.search.ComposableSingletons\$CatalogGridSearchFragmentKt.lambda-1.<anonymous> (CatalogGridSearchFragment.kt:300)")
            }
            val modifier = Modifier.Companion
            val paddedModifier = PaddingKt.m(SizeKt.e(modifier, 0.0f,
                1, null
            ), 0.0f, DpKt.dp(16f), 0.0f, 0.0f, 13, null
            )
            // Emits a box layout node that hosts the error view
            val measurePolicy = BoxKt.h(Alignment.Companion.o(), false)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.q()
            val materializedModifier = ComposedModifierKt.f(composer, paddedModifier)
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
            // The key is written only when updater.g() is true or the stored value differs from
            // compositeKeyHash. An unchanged key is not applied again.
            if (updater.g() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.apply(compositeKeyHash, setBlock)
            }
            Updater.b(updater, materializedModifier, companion.f())
            // The message is resolved before ErrorViewCell and passed in with
            // AppDrawables.errorImage. The cell gets the bare Modifier, while the 16 dp top
            // padding stays on the enclosing box through paddedModifier.
            val str = StringResources.stringResource(CommonStringRes.errorMessage, composer, 0
            )
            ErrorViewKt.ErrorViewCell(modifier, AppDrawables.errorImage, str, null, composer, 6, 8
            )
            composer.u()
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    } as (Composer, Int) -> Unit

    @Suppress("UNCHECKED_CAST")
    val `lambda-2`: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(
        -1711838979,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.L()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-1711838979, changed, -1,
                    "ru.renrevo.app.ui.catalog.grid.search.ComposableSingletons\$CatalogGridSearchFragmentKt.lambda-2.<anonymous> (CatalogGridSearchFragment.kt:299)")
            }
            // This passes false and the already built lambda-1 as content, so the error layout is
            // always shown inside RenreVoTheme.
            ThemesKt.RenreVoTheme(
                false, `lambda-1`, composer, 48, 1
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    } as (Composer, Int) -> Unit
}
