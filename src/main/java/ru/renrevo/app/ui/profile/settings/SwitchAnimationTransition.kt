package ru.renrevo.app.ui.profile.settings

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.i_2
import androidx.compose.animation.d_2

object SwitchAnimationTransition {
    /**
     * Built only from fixed arguments, so every content change uses the same transition.
     */
    operator fun invoke(animatedContent: d_2<Boolean>): i_2 =
        AnimatedContentKt.e(
            EnterExitTransitionKt.o(null, 0.0f, 3, null),
            EnterExitTransitionKt.q(null, 0.0f, 3, null),
        )
}
