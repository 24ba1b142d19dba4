/*
 * Supplies the transition for Boolean-keyed animated content, cross-fading old and new content.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

internal object SwitchAnimationTransform : Function1<AnimatedContentTransitionScope<Boolean>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        // The scope is ignored, so both directions of a toggle use the same default fade in and
        // fade out.
        return fadeIn().togetherWith(fadeOut())
    }
}
