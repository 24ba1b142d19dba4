package ru.renrevo.app.ui.orderLog

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import app.res.DrawableIds
import ru.renrevo.common.ui.core.CoreColors
import ru.renrevo.core.model.ordershort.OrderShort
import app.preview.OrderSamples
import java.time.LocalDate

/**
 * Each lambda is a val in an object, so it is created once and the same instance is reused. The
 * first number is the key it is registered under, repeated in its trace call.
 */
internal object `ComposableSingletons$OrderLogFragmentKt` {

    @Suppress("UNCHECKED_CAST")
    val lambda1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1652823183,
        false,
        { composer: Composer, composition: Int ->
            if ((composition and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                // The trace start here and the ComposerKt.R() call below are guarded by the same
                // check and must stay paired.
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -1652823183,
                        composition,
                        -1,
                        "ru.renrevo.app.ui.orderLog.ComposableSingletons\$OrderLogFragmentKt.lambda-1.<anonymous> (OrderLogFragment.kt:104)"
                    )
                }
                IconKt.a(
                    N.c_2.c(
                        DrawableIds.orderLogIcon,
                        composer,
                        0
                    ),
                    null,
                    SizeKt.o(Modifier.a, U.h_2.h(24)),
                    CoreColors.getMediumGray(),
                    composer,
                    440,
                    0
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}

internal object `ComposableSingletons$OrderShortItemKt` {

    @Suppress("UNCHECKED_CAST")
    val lambda1: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        254543694,
        false,
        { scope: N_2, composer: Composer, composition: Int ->
            var changed = composition
            // Records whether the receiver scope changed since the last composition
            if ((changed and 14) == 0) {
                // Mask 14 covers the three bits that hold the scope's state. They are filled in
                // only when the caller left them unset, so a caller's own value is never
                // overwritten.
                changed = changed or if (composer.U(scope)) 4 else 2
            }
            // Mask 91 keeps bits 1, 2 (half of 14) and 16. Example: changed = 16 or 2 = 18 gives
            // 18, so this branch is possible. With 4 from above, 20 and 91 = 20, so the icon is
            // always drawn.
            if ((changed and 91) == 18 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        254543694,
                        changed,
                        -1,
                        "ru.renrevo.app.ui.orderLog.ComposableSingletons\$OrderShortItemKt.lambda-1.<anonymous> (OrderShortItem.kt:302)"
                    )
                }
                androidx.compose.material.IconKt.a(
                    N.c_2.c(
                        DrawableIds.actionButtonIcon,
                        composer,
                        0
                    ),
                    null,
                    scope.d(
                        SizeKt.o(PaddingKt.k(Modifier.a, U.h_2.h(4), 0.0f, 2, null), U.h_2.h(18)),
                        c_2.a.i()
                    ),
                    CoreColors.getMediumGray(),
                    composer,
                    56,
                    0
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        }
    ) as Function3<N_2, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    val lambda2: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -887945303,
        false,
        { composer: Composer, composition: Int ->
            if ((composition and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -887945303,
                        composition,
                        -1,
                        "ru.renrevo.app.ui.orderLog.ComposableSingletons\$OrderShortItemKt.lambda-2.<anonymous> (OrderShortItem.kt:411)"
                    )
                }
                // Every callback ignores its arguments, so this preview call has no side effects.
                OrderShortItemKt.OrderShortItem(
                    OrderSamples.previewOrder(OrderSamples.create(false)),
                    true,
                    "\u041e\u043f\u043b\u0430\u0442\u0430 \u043d\u0435 \u043f\u0440\u043e\u0448\u043b\u0430",
                    { _: String -> },
                    { _: OrderShort -> },
                    { _: String, _: String, _: LocalDate?, _: List<String>? -> },
                    { _: String -> },
                    composer,
                    1797560
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}
