/*
 * Wraps a click callback in a function object whose invoke just forwards to it.
 */
package ru.renrevo.app.ui.order.details

//region// noRippleClickable
class DontEditNoRippleClickable(
    private val onClickInfo: () -> Unit,
) : Function0<Unit> {
    override fun invoke() = invokeOnClick()

    fun invokeOnClick() = onClickInfo()
}
//endregion// noRippleClickable
