package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsSettingsScreenKt {
    /**
     * Each key must be unique per block and equal to the key that block passes to traceEventStart.
     * The false argument leaves the instance untracked.
     */
    val firstItemContent: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1366652550, false, ComposableSingletonsSettingsScreenKt1) as Function3<LazyItemScope, Composer, Int, Unit>

    val secondItemContent: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1471341025, false, ComposableSingletonsSettingsScreenKt2) as Function3<LazyItemScope, Composer, Int, Unit>

    val thirdItemContent: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(1905304669, false, ComposableSingletonsSettingsScreenKt3) as Function3<LazyItemScope, Composer, Int, Unit>

    val fourthItemContent: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-25197157, false, ComposableSingletonsSettingsScreenKt4) as Function3<LazyItemScope, Composer, Int, Unit>

    val fifthItemContent: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-529470209, false, ComposableSingletonsSettingsScreenKt5) as Function3<LazyItemScope, Composer, Int, Unit>

    val sixthContent: Function2<Composer, Int, Unit> = composableLambdaInstance(818089590, false, ComposableSingletonsSettingsScreenKt6) as Function2<Composer, Int, Unit>
}
