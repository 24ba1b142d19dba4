package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.f_2
import androidx.compose.runtime.g1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.layout.D_2
import androidx.compose.ui.node.ComposeUiNode
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * lambda1 builds the padded box around the loading shimmer, and lambda2 wraps lambda1 in
 * RenreVoTheme.
 */
internal object ComposableSingletonsFilterLoadingItemView {
    /**
     * There are no parameters, so the mask is 11 rather than 91. The else branch runs only when
     * changed and 11 equal 2 and composer.j() returns true. For example, changed 3 masks to 3 and
     * runs the body.
     */
    @JvmField
    val lambda1: Function2<h_2, Int, Unit> =
        b_2.c(
            -1352563929,
            false
        ) { composer: h_2, changed: Int ->
            if (((changed and 11) != 2 || !composer.j())) {
                if (j_2.J()) {
                    j_2.S(
                        -1352563929,
                        changed,
                        -1,
                        "ru.renrevo.app.ui.catalog.newfilter.ComposableSingletons\$FilterLoadingItemViewKt.lambda-1.<anonymous> (FilterLoadingItemView.kt:23)"
                    )
                }
                // Box node with top padding hosting the loading shimmer
                val measurePolicy: D_2 = BoxKt.h(
                    c_2.a.o(),
                    false
                )
                // 13 is 1 + 4 + 8, marking the first, third and fourth values as defaults. Only
                // the second, 20, counts as given, which matches the top padding.
                val modifier: androidx.compose.ui.h_2 = PaddingKt.m(
                    androidx.compose.ui.h_2.a,
                    0.0f,
                    U.h_2.h(20.0f),
                    0.0f,
                    0.0f,
                    13,
                    null
                )
                val compositeKeyHash = f_2.a(composer, 0)
                val localMap = composer.q()
                val materializedModifier = ComposedModifierKt.f(composer, modifier)
                if (composer.k() == null) {
                    f_2.c()
                }
                composer.G()
                if (composer.g()) {
                    composer.K(ComposeUiNode.U_3.a())
                } else {
                    composer.r()
                }
                val updater = g1_2.a(composer)
                g1_2.b(updater, measurePolicy, ComposeUiNode.U_3.e())
                g1_2.b(updater, localMap, ComposeUiNode.U_3.g())
                val setCompositeKeyHash = ComposeUiNode.U_3.b()
                // The hash is written only when updater.g() is true or the stored hash differs.
                if (updater.g() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.n(compositeKeyHash, setCompositeKeyHash)
                }
                g1_2.b(
                    updater,
                    materializedModifier,
                    ComposeUiNode.U_3.f()
                )
                val boxScope = BoxScopeInstance.a
                // The shimmer receives 0 as its flags rather than the changed bits of this lambda.
                filtersLoadingShimmer(composer, 0)
                composer.u()
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        } as Function2<h_2, Int, Unit>
    /**
     * Reads lambda1 each time it runs. The mask 11 and the value 2 follow the same rule as
     * lambda1.
     */
    @JvmField
    val lambda2: Function2<h_2, Int, Unit> =
        b_2.c(
            -533154252,
            false
        ) { composer: h_2, changed: Int ->
            if (((changed and 11) != 2 || !composer.j())) {
                if (j_2.J()) {
                    j_2.S(
                        -533154252,
                        changed,
                        -1,
                        "ru.renrevo.app.ui.catalog.newfilter.ComposableSingletons\$FilterLoadingItemViewKt.lambda-2.<anonymous> (FilterLoadingItemView.kt:22)"
                    )
                }
                // The theme receives the shared lambda1 instance, so the same content object is
                // passed on every run.
                RenreVoTheme(
                    false,
                    lambda1,
                    composer,
                    48,
                    1
                )
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        } as Function2<h_2, Int, Unit>
}
