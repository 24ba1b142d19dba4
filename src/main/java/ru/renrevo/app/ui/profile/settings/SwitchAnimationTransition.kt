/*
 * Gives a Boolean-keyed AnimatedContent its transition: new content fades in while old content
 * fades out, and the scope argument is ignored.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object SwitchAnimationTransition {
    operator fun invoke(animatedContent: AnimatedContentTransitionScope<Boolean>): ContentTransform =
        fadeIn() togetherWith fadeOut()
}
