/*
 * Small helpers that attach end callbacks to animators and transitions, and start a rotation
 * animation on a view.
 */
package ru.renrevo.app.core.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.transition.Transition

fun Animator.addEndListener(onAnimationEnd: () -> Unit) {
    // The callback also runs after a cancel, because Animator calls onAnimationEnd after
    // onAnimationCancel. The listener is never removed.
    this.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onAnimationEnd.invoke()
        }
    })
}

fun Transition.addTransitionEndListener(onTransitionEnd: () -> Unit): Transition.TransitionListener {
    // Only onTransitionEnd forwards to the callback; the other overrides do nothing.
    val listener = object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionEnd(transition: Transition) {
            onTransitionEnd()
        }

        override fun onTransitionResume(transition: Transition) = Unit
    }
    addListener(listener)
    // The listener is returned so that the caller can later pass it to removeListener; otherwise
    // it stays attached.
    return listener
}

/** Turns the view from startAngle to endAngle over durationMillis. */
fun View.animateRotation(durationMillis: Long, startAngle: Float, endAngle: Float) {
    // The animator starts at once and is not returned, so it cannot be cancelled through this
    // call.
    ObjectAnimator.ofFloat(this, View.ROTATION, startAngle, endAngle).setDuration(durationMillis).start()
}
