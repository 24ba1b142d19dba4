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
 * Two row wrappers, each built once and reused. lambda1 and lambda2 have identical bodies and
 * differ only in key and trace label, so a change to one usually belongs in the other too.
 */
internal object ComposableSingletonsFilterItemPropertiesRangeBottomSheet {
    @JvmField
    val lambda1: Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit> = b_2.c(
        -1427780074,
        false
    ) { innerTextField: Function2<h_2, Int, Unit>, composer: h_2, changed: Int ->
        var changedFlags = changed
        // Bits 2, 4 and 8 (mask 14) carry the state of innerTextField. When none is set, it is
        // checked here: 4 is added if composer.D returns true, otherwise 2.
        if (((changed and 14) == 0)) {
            changedFlags = changedFlags or (if (composer.D(innerTextField)) 4 else 2)
        }
        // 91 keeps the parameter bits plus 1, 16 and 64. The else branch runs only when the masked
        // value is exactly 18 (2 + 16) and composer.j() returns true. For example, flags 20 mask
        // to 16 and run the body, while 18 masks to 18.
        if (((changedFlags and 91) != 18 || !composer.j())) {
            if (j_2.J()) {
                // This trace label is built only while j_2.J() is true, and it is closed by
                // j_2.R() at the end.
                j_2.S(
                    -1427780074,
                    changedFlags,
                    -1,
                    "ru.renrevo.app.ui.catalog.newfilter.ComposableSingletons\$FilterItemPropertiesRangeBottomSheetKt.lambda-1.<anonymous> (FilterItemPropertiesRangeBottomSheet.kt:175)"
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
            // The steps from here to composer.u() must keep this order, with the content call
            // between them.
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
            // The hash is written only when updater.g() is true or the stored value differs, so an
            // unchanged hash is not written again.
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
            // Only the innerTextField bits are forwarded. For example, flags 22 pass on 22 and 14
            // = 6.
            innerTextField.invoke(composer, changedFlags and 14)
            composer.u()
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    } as Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit>

    /**
     * Same body as lambda1 under its own key. The masks 14 and 91 and the value 18 follow the same
     * rules.
     */
    @JvmField
    val lambda2: Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit> = b_2.c(
        -1731242817,
        false
    ) { innerTextField: Function2<h_2, Int, Unit>, composer: h_2, changed: Int ->
        var changedFlags = changed
        if (((changed and 14) == 0)) {
            changedFlags = changedFlags or (if (composer.D(innerTextField)) 4 else 2)
        }
        if (((changedFlags and 91) != 18 || !composer.j())) {
            if (j_2.J()) {
                j_2.S(
                    -1731242817,
                    changedFlags,
                    -1,
                    "ru.renrevo.app.ui.catalog.newfilter.ComposableSingletons\$FilterItemPropertiesRangeBottomSheetKt.lambda-2.<anonymous> (FilterItemPropertiesRangeBottomSheet.kt:236)"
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
            val rowScope = O_2.a
            // Forwards only the mask-14 bits belonging to innerTextField.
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
