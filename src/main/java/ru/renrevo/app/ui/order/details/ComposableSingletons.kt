/*
 * Keeps composable lambdas as singletons so that each is created once, when this object is first
 * loaded, and then reused. Each one wraps a body in composableLambdaInstance with a fixed integer
 * key and tracking turned off. Five of them run in a LazyItemScope and take their bodies from the
 * INSTANCE of a companion class. The last two build an OrderDetailsItem whose callbacks do
 * nothing. Getters are given only for the first five.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import nf.FormattingService
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import wh.DescriptionItem
import xg.ModifierFactory

/**
 * composableLambdaInstance does not return these exact function types, so each result is cast to
 * them. The casts are unchecked because generic type arguments are erased at runtime.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$OrderDetailsListKt` {

    /**
     * Each key is a fixed constant passed to composableLambdaInstance, and no two fields share
     * one. With tracked set to false, the wrapper does not record the scopes that call it, which
     * suits a body that never changes.
     */
    @JvmField
    var lambda1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -999923357,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$1`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1678343135,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$2`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda3: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        2106863622,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$3`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda4: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1058249693,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$4`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda5: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1736669471,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$5`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Unlike lambda1 to lambda5, this lambda takes no LazyItemScope, only the Composer and the Int
     * flags.
     */
    @JvmField
    var lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -667669743,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$6`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        882419047,
        /* tracked = */ false,
        `ComposableSingletons$OrderDetailsListKt$7`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -481824775,
        /* tracked = */ false,
        @Composable {
            val modifier = OrderDetailsModifier(ModifierFactory.create())
            // remember keeps the same MutableState across recompositions, so OrderDetailsItem
            // always receives one shared button state. Without it, every recomposition would reset
            // the state to Enabled.
            val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
            // The FormattingService is not remembered, so it is rebuilt from the current
            // configuration on every recomposition.
            val formattingService =
                FormattingService(LocalConfiguration.current)

            // All arguments are positional, so their order must match OrderDetailsItem's parameter
            // list. Each lambda has the arity that its slot expects, whether none, three or four
            // parameters, and each one ignores its arguments.
            OrderDetailsItem(
                modifier,
                DescriptionItem("", ""),
                false,
                {},
                { _, _, _, _ -> },
                { _, _, _ -> },
                buttonState,
                {},
                {},
                {},
                {},
                ActionButtonStates.Enabled,
                {},
                {},
                { _, _, _, _ -> },
                formattingService
            )

        }
    ) as Function2<Composer, Int, Unit>

    /**
     * The body is identical to lambda8's, but a different key keeps the two as separate groups.
     */
    @JvmField
    var lambda9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        522432895,
        /* tracked = */ false,
        @Composable {
            val modifier = OrderDetailsModifier(ModifierFactory.create())
            val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
            val formattingService =
                FormattingService(LocalConfiguration.current)

            OrderDetailsItem(
                modifier,
                DescriptionItem("", ""),
                false,
                {},
                { _, _, _, _ -> },
                { _, _, _ -> },
                buttonState,
                {},
                {},
                {},
                {},
                ActionButtonStates.Enabled,
                {},
                {},
                { _, _, _, _ -> },
                formattingService
            )

        }
    ) as Function2<Composer, Int, Unit>

    fun getLambda1(): Function3<LazyItemScope, Composer, Int, Unit> = lambda1

    fun getLambda2(): Function3<LazyItemScope, Composer, Int, Unit> = lambda2

    fun getLambda3(): Function3<LazyItemScope, Composer, Int, Unit> = lambda3

    fun getLambda4(): Function3<LazyItemScope, Composer, Int, Unit> = lambda4

    fun getLambda5(): Function3<LazyItemScope, Composer, Int, Unit> = lambda5
}
