package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import drawables.AppDrawables
import resources.IconResources
import ru.renrevo.common.ui.core.ColorsKt
import ru.renrevo.common.ui.core.RenreVoTheme
import units.DpKt

/**
 * Static lambdas for the snackbar. lambda3, lambda5 and lambda7 read lambda2, lambda4 and lambda6
 * when they run, not when initialised, so declaration order does not matter.
 */
object ComposableSingletonsSnackBarRenreVoKt {
    @JvmField
    var lambda1: Function3<SnackbarData, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -344777048,
            false
        ) { snackbarData: SnackbarData, composer: Composer, changed: Int ->
            var dirty = changed
            // Only when the bits under mask 14 (0b1110) are all clear does this OR in 4 or 2,
            // depending on U(snackbarData). For example, changed = 0 gives dirty = 4 or 2.
            if ((changed and 14) == 0) {
                dirty = dirty or
                    if (composer.U(snackbarData)) {
                        4
                    } else {
                        2
                    }
            }
            // 91 is 0b1011011 and 18 is 0b10010. For example, dirty = 18 passes and dirty = 4 does
            // not, so after the step above a U(snackbarData) that returns true always runs the
            // body.
            if ((dirty and 91) == 18 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -344777048,
                        dirty,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-1.<anonymous> (SnackBarRenreVo.kt:146)"
                    )
                }
                // The content lambda is remembered under key 1638778773 and captures snackbarData.
                // It reads the data on each run rather than copying it here.
                RenreVoTheme(
                    false,
                    ComposableLambdaKt.rememberComposableLambda(
                        1638778773,
                        true,
                        { composer: Composer, changed: Int ->
                            val snackBar: SnackBarDataRenreVo?
                            if ((changed and 11) == 2 && composer.j()) {
                                composer.L()
                            } else {
                                if (ComposerKt.J()) {
                                    ComposerKt.traceEventStart(
                                        1638778773,
                                        changed,
                                        -1,
                                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-1.<anonymous>.<anonymous> (SnackBarRenreVo.kt:147)"
                                    )
                                }
                                // Anything other than a SnackBarVisualsCustom from a() leaves
                                // custom null.
                                val visuals = snackbarData.a()
                                val custom =
                                    if (visuals is SnackBarVisualsCustom) {
                                        visuals
                                    } else {
                                        null
                                    }
                                snackBar = if (custom != null) custom.snackBar else null
                                // With no custom visuals, or a null snackBar, nothing is drawn
                                // inside the theme.
                                if (snackBar != null) {
                                    // Called during composition with this composer, so it runs
                                    // again on every pass that reaches here.
                                    val icon = snackBar.iconForSnackBar(composer, 0)
                                    val msg = snackBar.msg
                                    val action = snackBar.action
                                    val orientation =
                                        snackBar.orientationHorizontal
                                    composer.A(-1815542804)
                                    // The handler captures this snackBar instance.
                                    val snackBarChanged: Boolean = composer.U(snackBar)
                                    var value: Any? = composer.B()
                                    // Rebuilt when U(snackBar) is true or nothing has been stored
                                    // yet. Otherwise the earlier lambda stays, bound to whichever
                                    // snackBar it captured.
                                    if (snackBarChanged || value === Composer.a.a()) {
                                        value = { snackBar.clickAction() }
                                        composer.s(value)
                                    }
                                    val onClick: () -> Unit = value as () -> Unit
                                    composer.T()
                                    SnackBarRenreVo(
                                        icon,
                                        msg,
                                        action,
                                        orientation,
                                        onClick,
                                        composer,
                                        0,
                                        0
                                    )
                                }
                                if (ComposerKt.J()) {
                                    ComposerKt.R()
                                }
                            }
                        },
                        composer,
                        54
                    ) as Function2<Composer, Int, Unit>,
                    composer,
                    48,
                    1
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<SnackbarData, Composer, Int, Unit>

    /**
     * Icon slot passed to SnackBarRenreVo by lambda3. lambda4 and lambda6 have the same body
     * under their own keys.
     */
    @JvmField
    var lambda2: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -1106666934,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -1106666934,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-2.<anonymous> (SnackBarRenreVo.kt:228)"
                    )
                }
                // Draws AppDrawables.M through IconResources.c with a null String, 24 passed
                // through DpKt.h, and criticalSupportColor.
                IconKt
                    .a(
                        IconResources
                            .c(
                                AppDrawables.M,
                                composer,
                                0
                            ),
                        null as String?,
                        SizeKt
                            .o(
                                Modifier.a,
                                DpKt.h(24)
                            ),
                        ColorsKt.criticalSupportColor(composer, 0),
                        composer,
                        440,
                        0
                    )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    /**
     * Fixed snackbar with a short text and an "action" label. Its fourth argument is null, so
     * whatever SnackBarRenreVo does for a null Boolean applies here.
     */
    @JvmField
    var lambda3: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -1794595808,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -1794595808,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-3.<anonymous> (SnackBarRenreVo.kt:227)"
                    )
                }
                SnackBarRenreVo(
                    ComposableSingletonsSnackBarRenreVoKt.lambda2,
                    "Snackbar Text ",
                    "action",
                    null as Boolean?,
                    null,
                    composer,
                    438,
                    24
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Same icon body as lambda2, used by lambda5.
     */
    @JvmField
    var lambda4: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            862703138,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        862703138,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-4.<anonymous> (SnackBarRenreVo.kt:246)"
                    )
                }
                IconKt
                    .a(
                        IconResources
                            .c(
                                AppDrawables.M,
                                composer,
                                0
                            ),
                        null as String?,
                        SizeKt
                            .o(
                                Modifier.a,
                                DpKt.h(24)
                            ),
                        ColorsKt.criticalSupportColor(composer, 0),
                        composer,
                        440,
                        0
                    )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    /**
     * Same as lambda3 with a longer repeated text.
     */
    @JvmField
    var lambda5: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            1515681420,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        1515681420,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-5.<anonymous> (SnackBarRenreVo.kt:245)"
                    )
                }
                SnackBarRenreVo(
                    ComposableSingletonsSnackBarRenreVoKt.lambda4,
                    "Snackbar Text Snackbar Text Snackbar Text Snackbar Text",
                    "action",
                    null as Boolean?,
                    null,
                    composer,
                    438,
                    24
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Same icon body as lambda2, used by lambda7.
     */
    @JvmField
    var lambda6: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -2134768840,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -2134768840,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-6.<anonymous> (SnackBarRenreVo.kt:264)"
                    )
                }
                IconKt
                    .a(
                        IconResources
                            .c(
                                AppDrawables.M,
                                composer,
                                0
                            ),
                        null as String?,
                        SizeKt
                            .o(
                                Modifier.a,
                                DpKt.h(24)
                            ),
                        ColorsKt.criticalSupportColor(composer, 0),
                        composer,
                        440,
                        0
                    )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    /**
     * Same long text as lambda5, but passes false rather than null as the fourth argument.
     */
    @JvmField
    var lambda7: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -639917662,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -639917662,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$SnackBarRenreVoKt.lambda-7.<anonymous> (SnackBarRenreVo.kt:262)"
                    )
                }
                // Passing false in place of null goes with trailing 3510 and 16 instead of the 438
                // and 24 used in lambda3 and lambda5.
                SnackBarRenreVo(
                    ComposableSingletonsSnackBarRenreVoKt.lambda6,
                    "Snackbar Text Snackbar Text Snackbar Text Snackbar Text",
                    "action",
                    false,
                    null,
                    composer,
                    3510,
                    16
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>
}
