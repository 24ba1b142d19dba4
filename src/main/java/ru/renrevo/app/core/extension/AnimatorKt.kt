package ru.renrevo.app.core.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import T0.G_2

/**
 * Animator calls onAnimationEnd after a cancel too. The listener stays attached, so the callback
 * runs on every end.
 */
fun Animator.addEndListener(onAnimationEnd: () -> Unit) {
    this.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onAnimationEnd.invoke()
        }
    })
}

fun G_2.addTransitionEndListener(onTransitionEnd: () -> Unit): G_2.g_2 {
    // Only d forwards to the callback; the other overrides do nothing.
    val listener = object : G_2.g_2 {
        override fun a(transition: G_2) = Unit
        override fun b(transition: G_2) = Unit
        override fun c(transition: G_2) = Unit
        override fun d(transition: G_2) {
            onTransitionEnd()
        }

        override fun e(transition: G_2) = Unit
    }
    a(listener)
    // Returned so the caller holds the same instance.
    return listener
}
