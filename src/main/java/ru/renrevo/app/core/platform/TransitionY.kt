/*
 * A transition that animates a view's translationY. The value is stored under one key in both the
 * start and end captures, and an ObjectAnimator is built between the two values.
 */
package ru.renrevo.app.core.platform

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.transition.Transition
import android.transition.TransitionValues

class TransitionY @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Transition(
    context,
    attrs
) {
    private fun captureTranslationY(transitionValues: TransitionValues) {
        val view = transitionValues.view
        transitionValues.values["TranslationY"] = view.translationY
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureTranslationY(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureTranslationY(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Returns no animator when the view is absent at the end or has no start values.
        endValues?.view?.let { view ->
            if (startValues == null) return null
            // A missing or non-Float value is treated as 0f.
            val start = (startValues.values["TranslationY"] as? Float) ?: 0f
            val end = (endValues.values["TranslationY"] as? Float) ?: 0f
            // Sets the start value first, so the animation begins from the captured start, not the
            // view's current state.
            view.translationY = start
            return ObjectAnimator.ofFloat(view, "TranslationY", start, end)
        }
        return null
    }

    companion object
}
