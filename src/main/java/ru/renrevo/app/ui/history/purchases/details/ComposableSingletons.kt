package ru.renrevo.app.ui.history.purchases.details

import androidx.compose.foundation.layout.Q_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.j_2
import androidx.compose.ui.Modifier
import app.preview.ChequeSamples
import U.h_2

/**
 * Each lambda is built once when this object initialises and is then reused by every caller, so
 * its key and behaviour stay the same across calls.
 */
object ComposableSingletons {
    object ChequeDetailsRenderKt {
        /**
         * Spacer item of 40 dp.
         */
        @JvmField
        var lambda1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(542559982,  false, { _: LazyItemScope, composer: Composer, `$changed`: Int ->

            if ((`$changed` and 0x51) != 0x10 || !composer.j()) {
                // The first argument repeats this lambda's key, 542559982. Keep the two equal if
                // either changes.
                if (j_2.J()) {
                    j_2.S(
                        542559982,
                        `$changed`,
                        -1,
                        "ru.renrevo.app.ui.history.purchases.details.ComposableSingletons\$ChequeDetailsRenderKt.lambda-1.<anonymous> (ChequeDetailsRender.kt:83)"
                    )
                }
                // Only the height passed to h_2.h differs between lambda1 to lambda4. Everything
                // else in these bodies is the same.
                Q_2.a(
                    SizeKt.h(
                        Modifier,
                        h_2.h(40)
                    ), composer, 0x6
                )
                // This closes the j_2.S call above under the same j_2.J() check, so the two calls
                // must stay paired.
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                // This branch runs only when ($changed and 0x51) equals 0x10 and composer.j() is
                // true, and then nothing is emitted. For example, 0x10 takes this branch when j()
                // is true, while 0x11 masks to 0x11 and always renders.
                composer.L()
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>
        /**
         * Spacer item of 16 dp.
         */
        @JvmField
        var lambda2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(826545520, false, { _: LazyItemScope, composer: Composer, `$changed`: Int ->

            if ((`$changed` and 0x51) != 0x10 || !composer.j()) {
                if (j_2.J()) {
                    j_2.S(
                        826545520,
                        `$changed`,
                        -1,
                        "ru.renrevo.app.ui.history.purchases.details.ComposableSingletons\$ChequeDetailsRenderKt.lambda-2.<anonymous> (ChequeDetailsRender.kt:117)"
                    )
                }
                Q_2.a(
                    SizeKt.h(
                        Modifier,
                        h_2.h(16)
                    ), composer, 0x6
                )
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>
        /**
         * Spacer item of 16 dp.
         */
        @JvmField
        var lambda3: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1110531058, false, { _: LazyItemScope, composer: Composer, `$changed`: Int ->

            if ((`$changed` and 0x51) != 0x10 || !composer.j()) {
                if (j_2.J()) {
                    j_2.S(
                        1110531058,
                        `$changed`,
                        -1,
                        "ru.renrevo.app.ui.history.purchases.details.ComposableSingletons\$ChequeDetailsRenderKt.lambda-3.<anonymous> (ChequeDetailsRender.kt:146)"
                    )
                }
                Q_2.a(
                    SizeKt.h(
                        Modifier,
                        h_2.h(16)
                    ), composer, 0x6
                )
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>
        /**
         * Spacer item of 24 dp.
         */
        @JvmField
        var lambda4: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1394516596, false, { _: LazyItemScope, composer: Composer, `$changed`: Int ->

            if ((`$changed` and 0x51) != 0x10 || !composer.j()) {
                if (j_2.J()) {
                    j_2.S(
                        1394516596,
                        `$changed`,
                        -1,
                        "ru.renrevo.app.ui.history.purchases.details.ComposableSingletons\$ChequeDetailsRenderKt.lambda-4.<anonymous> (ChequeDetailsRender.kt:165)"
                    )
                }
                Q_2.a(
                    SizeKt.h(
                        Modifier,
                        h_2.h(24)
                    ), composer, 0x6
                )
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>
        /**
         * Provides a full sample of rendered cheque details.
         */
        @JvmField
        var lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1035240510, false, { composer: Composer, `$changed`: Int ->

            if ((`$changed` and 0xb) != 0x2 || !composer.j()) {
                // The same rule applies with mask 0xb. The body is skipped only when ($changed and
                // 0xb) equals 0x2 and composer.j() is true. Both 0x2 and 0x6 mask to 0x2.
                if (j_2.J()) {
                    j_2.S(
                        -1035240510,
                        `$changed`,
                        -1,
                        "ru.renrevo.app.ui.history.purchases.details.ComposableSingletons\$ChequeDetailsRenderKt.lambda-5.<anonymous> (ChequeDetailsRender.kt:183)"
                    )
                }
                // This renders the ChequeSamples response, so its output follows that sample data.
                // The String callback does nothing.
                ChequeDetailsRender(
                    ChequeDetailsPreferencesAction(
                        ChequeSamples.chequeDetailsResponse()
                    ),
                    { _: String ->

                    },
                    composer, 0x38
                )
                if (j_2.J()) {
                    j_2.R()
                }
            } else {
                composer.L()
            }
        }) as Function2<Composer, Int, Unit>

        /**
         * The fields are var, so each getter returns whatever value the field holds when it is
         * called.
         */
        fun getLambda1(): Function3<LazyItemScope, Composer, Int, Unit> = lambda1

        fun getLambda2(): Function3<LazyItemScope, Composer, Int, Unit> = lambda2

        fun getLambda3(): Function3<LazyItemScope, Composer, Int, Unit> = lambda3

        fun getLambda4(): Function3<LazyItemScope, Composer, Int, Unit> = lambda4
    }
}
