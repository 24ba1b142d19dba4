package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.M_2
import androidx.compose.foundation.layout.O_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.g1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.layout.D_2
import androidx.compose.ui.node.ComposeUiNode

/**
 * One shared row wrapper around the inner text field, built once with key 57252375.
 */
internal object ComposableSingletonsFilterItemPropertiesSoloRangeBottomSheet {
    @JvmField
    val lambda1: Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit> = b_2.c(
        57252375,
        false
    ) { innerTextField: Function2<h_2, Int, Unit>, composer: h_2, changed: Int ->
        var changedFlags = changed
        // With no bits under mask 14 set, innerTextField is checked: 4 if composer.D returns true,
        // else 2.
        if (((changed and 14) == 0)) {
            changedFlags = changedFlags or (if (composer.D(innerTextField)) 4 else 2)
        }
        // The else branch is taken only when flags and 91 equal 18 and composer.j() returns true.
        // For example, flags 6 mask to 2 and run the body.
        if (((changedFlags and 91) != 18 || !composer.j())) {
            if (j_2.J()) {
                j_2.S(
                    57252375,
                    changedFlags,
                    -1,
                    "ru.renrevo.app.ui.catalog.newfilter.ComposableSingletons\$FilterItemPropertiesSoloRangeBottomSheetKt.lambda-1.<anonymous> (FilterItemPropertiesSoloRangeBottomSheet.kt:139)"
                )
            }
            // Row node wrapping the inner text field, vertically centered
            val measurePolicy: D_2 = M_2.b(
                Arrangement.a.g(),
                c_2.a.i(),
                composer,
                48
            )
            val modifier: androidx.compose.ui.h_2 = androidx.compose.ui.h_2.a
            val compositeKeyHash = f_2.a(composer, 0)
            val localMap = composer.q()
            val materializedModifier = ComposedModifierKt.f(composer, modifier)
            if (composer.k() == null) {
                f_2.c()
            }
            // Keep the content call between composer.G() and composer.u().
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
            if (updater.g() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.n(compositeKeyHash, setCompositeKeyHash)
            }
            g1_2.b(
                updater,
                materializedModifier,
                ComposeUiNode.U_3.f()
            )
            val rowScope = O_2.a
            // Only the innerTextField bits are forwarded. For example, flags 22 pass 6.
            innerTextField.invoke(composer, changedFlags and 14)
            composer.u()
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    } as Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit>
}
