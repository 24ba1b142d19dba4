/*
 * Wraps an info action as a function object; each invocation runs that action.
 */
package ru.renrevo.app.ui.profile.settings.protect

class NoRippleInfoClick(
    private val infoAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        infoAction()
    }
}
