package ru.renrevo.app.ui.order.modals.showproductsmasterorder

import U.h_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Q_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.f_2
import androidx.compose.runtime.g1_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import androidx.compose.ui.node.ComposeUiNode

object ComposableSingletons {
    object ShowProductsMasterOrderBottomSheetKt {
        val firstItemContent: Function3<LazyItemScope, Composer, Int, Unit> = b_2.c(894251809, false, { body: LazyItemScope, composer: Composer, it: Int ->
            if ((it and 81) != 16 || !composer.j()) {
                // S and R run only when j_2.J() is true and bracket this body, so keep both checks
                // together.
                if (j_2.J()) {
                    j_2.S(894251809, it, -1, "ru.renrevo.app.ui.order.modals.showproductsmasterorder.ComposableSingletons\$ShowProductsMasterOrderBottomSheetKt.lambda-1.<anonymous> (ShowProductsMasterOrderBottomSheet.kt:133)")
                }
                // A 285-high box holds the loading product list.
                val modifier = SizeKt.h(Modifier.a, h_2.h(285f))
                val alignment = c_2.a.o()
                val measurePolicy = BoxKt.h(alignment, false)
                val compositeKeyHash = f_2.a(composer, 0)
                val localMap = composer.q()
                val materializedModifier = ComposedModifierKt.f(composer, modifier)
                val companion = ComposeUiNode.U_3
                val factory = companion.a()
                // This check comes before composer.G() opens the node, and composer.u() further
                // down closes it, so the two calls must stay paired.
                if (composer.k() == null) {
                    f_2.c()
                }
                composer.G()
                // composer.g() picks K(factory) or r(); both branches are followed by the same
                // updater writes.
                if (composer.g()) {
                    composer.K(factory)
                } else {
                    composer.r()
                }
                val updater = g1_2.a(composer)
                g1_2.b(updater, measurePolicy, companion.e())
                g1_2.b(updater, localMap, companion.g())
                val setCompositeKeyHash = companion.b()
                // The key hash is written only when updater.g() is true or the stored value
                // differs from compositeKeyHash, so an unchanged hash causes no write.
                if (updater.g() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.n(compositeKeyHash, setCompositeKeyHash)
                }
                g1_2.b(updater, materializedModifier, companion.f())
                val boxScopeInstance = BoxScopeInstance.a
                showLoadingProductsList(composer, 0)
                composer.u()
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

        val secondItemContent: Function3<LazyItemScope, Composer, Int, Unit> = b_2.c(-1855693558, false, { items: LazyItemScope, composer: Composer, i: Int ->
            if ((i and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (j_2.J()) {
                    j_2.S(-1855693558, i, -1, "ru.renrevo.app.ui.order.modals.showproductsmasterorder.ComposableSingletons\$ShowProductsMasterOrderBottomSheetKt.lambda-2.<anonymous> (ShowProductsMasterOrderBottomSheet.kt:191)")
                }
                // A fixed 24-high item; thirdItemContent repeats it exactly.
                Q_2.a(SizeKt.h(Modifier.a, h_2.h(24f)), composer, 6)
                if (j_2.J()) {
                    j_2.R()
                }
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

        val thirdItemContent: Function3<LazyItemScope, Composer, Int, Unit> = b_2.c(-1706925502, false, { items: LazyItemScope, composer: Composer, i: Int ->
            if ((i and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (j_2.J()) {
                    j_2.S(-1706925502, i, -1, "ru.renrevo.app.ui.order.modals.showproductsmasterorder.ComposableSingletons\$ShowProductsMasterOrderBottomSheetKt.lambda-3.<anonymous> (ShowProductsMasterOrderBottomSheet.kt:202)")
                }
                Q_2.a(SizeKt.h(Modifier.a, h_2.h(24f)), composer, 6)
                if (j_2.J()) {
                    j_2.R()
                }
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>
    }
}
