package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import drawables.AppDrawables
import units.DpKt

/**
 * Each field is a mutable static lambda, so reassigning one changes it for every caller that reads
 * the field afterwards. The key given to composableLambdaInstance is repeated in that lambda's
 * traceEventStart call, so change both together.
 */
object ComposableSingletonsActionButtonKt {
    @JvmField
    var lambda1: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -1306141774,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                // Taken only when changed and 81 equals 16 and j() is true. For example, changed =
                // 16 passes the mask test because 81 is 0b1010001 and 16 is 0b0010000, so bit 4
                // must be set and bits 0 and 6 clear. changed = 17 fails it.
                composer.L()
            } else {
                // Tracing runs only while J() is true. The string names the ActionButton.kt line
                // the body is attributed to.
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -1306141774,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-1.<anonymous> (ActionButton.kt:116)"
                    )
                }
                // Guarded by the same J() check as traceEventStart above. Nothing is emitted
                // between the two, so this lambda renders no content.
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    /**
     * Same empty body as lambda1. Only the key and the cited line (117) differ.
     */
    @JvmField
    var lambda2: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -818457173,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -818457173,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-2.<anonymous> (ActionButton.kt:117)"
                    )
                }
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    @JvmField
    var lambda3: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -99712632,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -99712632,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-3.<anonymous> (ActionButton.kt:142)"
                    )
                }
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    @JvmField
    var lambda4: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -442317777,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -442317777,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-4.<anonymous> (ActionButton.kt:143)"
                    )
                }
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    @JvmField
    var lambda5: Function3<N_2, Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -699901152,
            false
        ) { scope: N_2, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -699901152,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-5.<anonymous> (ActionButton.kt:272)"
                    )
                }
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function3<N_2, Composer, Int, Unit>

    /**
     * Builds an ActionButton with empty texts, held in Loading state, with a click handler that
     * does nothing.
     */
    @JvmField
    var lambda6: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            1290569700,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                // Taken only when changed and 11 equals 2. 11 is 0b1011, so bit 1 must be set and
                // bits 0 and 3 clear. For example, changed = 2 passes and changed = 3 does not.
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt
                        .traceEventStart(
                            1290569700,
                            changed,
                            -1,
                            "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-6.<anonymous> (ActionButton.kt:567)"
                        )
                }
                // Empty handler, so a tap changes nothing, including the state below.
                val onClick: () -> Unit = {}
                // The block opened here with this key ends at T() below. Each lambda uses a
                // distinct key, so copied blocks need a new one.
                composer.A(-1374402813)
                var value: Any? = composer.B()
                // The state is created only when B() returns the very object Composer.a.a()
                // returns (identity, not equality). Otherwise the earlier state is reused, so
                // Loading is only the starting value.
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Loading,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                // The cast relies on B() handing back the MutableState passed to s() on an earlier
                // pass. Anything else there would fail the cast.
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                // Both text arguments are empty strings, and every other optional argument is
                // null, false or 0. The trailing 14156208 and 825 are the same as in lambda7 and
                // lambda8, which pass the same argument set.
                ActionButton(
                    null,
                    "",
                    "",
                    null as Int?,
                    false,
                    null as Int?,
                    onClick,
                    it,
                    null as ActionButtonModes?,
                    0,
                    composer,
                    14156208,
                    825
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Same layout as lambda6, but starts in Disabled and carries the two texts "Оформить" and
     * "Пельмень".
     */
    @JvmField
    var lambda7: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -128749950,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt
                        .traceEventStart(
                            -128749950,
                            changed,
                            -1,
                            "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-7.<anonymous> (ActionButton.kt:583)"
                        )
                }
                val onClick: () -> Unit = {}
                // Own key, closed by T() after the cast.
                composer.A(-1879961015)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Disabled,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                // Only the texts and the starting state differ from lambda6, so the trailing ints
                // stay 14156208 and 825.
                ActionButton(
                    null,
                    "Оформить",
                    "Пельмень",
                    null as Int?,
                    false,
                    null as Int?,
                    onClick,
                    it,
                    null as ActionButtonModes?,
                    0,
                    composer,
                    14156208,
                    825
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Same as lambda7 but starts in Enabled.
     */
    @JvmField
    var lambda8: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -712198935,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -712198935,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-8.<anonymous> (ActionButton.kt:599)"
                    )
                }
                val onClick: () -> Unit = {}
                composer.A(1909448079)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Enabled,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                ActionButton(
                    null,
                    "Оформить",
                    "Пельмень",
                    null as Int?,
                    false,
                    null as Int?,
                    onClick,
                    it,
                    null as ActionButtonModes?,
                    0,
                    composer,
                    14156208,
                    825
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Text "Оформить" with a leading icon from AppDrawables.d, no second text, and isFullSize
     * false, starting in Enabled.
     */
    @JvmField
    var lambda9: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            1535231943,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        1535231943,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-9.<anonymous> (ActionButton.kt:615)"
                    )
                }
                // Passed explicitly as false, while lambda6 to lambda8 also pass a literal false
                // in this position.
                val isFullSize: Boolean = false
                val icon: Int? = AppDrawables.d
                val onClick: () -> Unit = {}
                composer.A(1403889895)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Enabled,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                // Unlike lambda6 to lambda8, the fourth argument is a non-null icon and the third
                // is null. The trailing ints change to 14155824 and 821, so editing the argument
                // list means rechecking them.
                ActionButton(
                    null as Modifier?,
                    "Оформить",
                    null as String?,
                    icon,
                    isFullSize,
                    null as Int?,
                    onClick,
                    it,
                    null as ActionButtonModes?,
                    0,
                    composer,
                    14155824,
                    821
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Loading-state button with AppDrawables.d in both icon positions and the BorderGreen mode
     * built with TypeHeightButton.NULL.
     */
    @JvmField
    var lambda10: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -1326610357,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -1326610357,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-10.<anonymous> (ActionButton.kt:631)"
                    )
                }
                val isFullSize: Boolean = false
                val icon: Int? = AppDrawables.d
                // The same drawable as icon, passed as the sixth argument.
                val iconTrailing: Int? = AppDrawables.d
                val onClick: () -> Unit = {}
                composer.A(-3738681)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Loading,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                // Passing a mode and a sixth argument brings the second trailing int to 533.
                // lambda13 and lambda14 use the same argument shape and the same ints.
                ActionButton(
                    null as Modifier?,
                    "Оформить",
                    null as String?,
                    icon,
                    isFullSize,
                    iconTrailing,
                    onClick,
                    it,
                    ActionButtonModes.BorderGreen(TypeHeightButton.NULL),
                    0,
                    composer,
                    14155824,
                    533
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * The only button here with a non-null modifier. It starts in Enabled and uses BorderGreen.
     */
    @JvmField
    var lambda11: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            198529422,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        198529422,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-11.<anonymous> (ActionButton.kt:649)"
                    )
                }
                // The inner SizeKt.A result is wrapped by SizeKt.j with 48 passed through DpKt.h.
                // The order of the two calls sets which is applied first.
                val modifier: Modifier? = SizeKt
                    .j(
                        SizeKt.A(
                            Modifier.a,
                            null,
                            false,
                            3,
                            null
                        ),
                        DpKt.h(48),
                        0.0f,
                        2,
                        null
                    )
                val name: String? = "Оформить"
                // The icon is passed as the sixth argument, the slot lambda10 fills with
                // iconTrailing, while the fourth stays null.
                val icon: Int? = AppDrawables.d
                val onClick: () -> Unit = {}
                composer.A(-509296698)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Enabled,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                // The non-null modifier and this argument shape go with trailing 14155830 and 540
                // rather than the 14155824 used where the modifier is null.
                ActionButton(
                    modifier,
                    name,
                    null,
                    null as Int?,
                    false,
                    icon,
                    onClick,
                    it,
                    ActionButtonModes.BorderGreen(TypeHeightButton.NULL),
                    0,
                    composer,
                    14155830,
                    540
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Enabled button with a leading icon in OnlyTextGreen mode, built with no arguments.
     */
    @JvmField
    var lambda12: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -649628599,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -649628599,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-12.<anonymous> (ActionButton.kt:669)"
                    )
                }
                val isFullSize: Boolean = false
                val icon: Int? = AppDrawables.d
                val onClick: () -> Unit = {}
                composer.A(-1014854825)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Enabled,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                // The mode differs from lambda9, which passes null here, and the second trailing
                // int is 565 instead of 821.
                ActionButton(
                    null as Modifier?,
                    "Оформить",
                    null as String?,
                    icon,
                    isFullSize,
                    null as Int?,
                    onClick,
                    it,
                    ActionButtonModes.OnlyTextGreen(),
                    0,
                    composer,
                    14155824,
                    565
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Loading-state twin of lambda14. Both use BorderGreenWhiteText with TypeHeightButton.NULL and
     * AppDrawables.d in both icon positions.
     */
    @JvmField
    var lambda13: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            -451123523,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        -451123523,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-13.<anonymous> (ActionButton.kt:686)"
                    )
                }
                val isFullSize: Boolean = false
                val icon: Int? = AppDrawables.d
                val iconTrailing: Int? = AppDrawables.d
                val onClick: () -> Unit = {}
                // Keys differ between lambda13 and lambda14 even though the bodies match apart
                // from the starting state.
                composer.A(-1520412907)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Loading,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                ActionButton(
                    null as Modifier?,
                    "Оформить",
                    null as String?,
                    icon,
                    isFullSize,
                    iconTrailing,
                    onClick,
                    it,
                    ActionButtonModes
                        .BorderGreenWhiteText(TypeHeightButton.NULL),
                    0,
                    composer,
                    14155824,
                    533
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Same as lambda13 except the state starts as Enabled.
     */
    @JvmField
    var lambda14: Function2<Composer, Int, Unit> = ComposableLambdaKt
        .composableLambdaInstance(
            1816391015,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.j()) {
                composer.L()
            } else {
                if (ComposerKt.J()) {
                    ComposerKt.traceEventStart(
                        1816391015,
                        changed,
                        -1,
                        "ru.renrevo.common.ui.basecompose.func.ComposableSingletons\$ActionButtonKt.lambda-14.<anonymous> (ActionButton.kt:704)"
                    )
                }
                val isFullSize: Boolean = false
                val icon: Int? = AppDrawables.d
                val iconTrailing: Int? = AppDrawables.d
                val onClick: () -> Unit = {}
                composer.A(-2025970966)
                var value: Any? = composer.B()
                if (value === Composer.a.a()) {
                    value = SnapshotStateKt
                        .i(
                            ActionButtonStates.Enabled,
                            null,
                            2,
                            null
                        )
                    composer.s(value)
                }
                val it: MutableState<ActionButtonStates> = value as MutableState<ActionButtonStates>
                composer.T()
                ActionButton(
                    null as Modifier?,
                    "Оформить",
                    null as String?,
                    icon,
                    isFullSize,
                    iconTrailing,
                    onClick,
                    it,
                    ActionButtonModes
                        .BorderGreenWhiteText(TypeHeightButton.NULL),
                    0,
                    composer,
                    14155824,
                    533
                )
                if (ComposerKt.J()) {
                    ComposerKt.R()
                }
            }
        } as Function2<Composer, Int, Unit>
}
