/*
 * Wraps a callback as a no-argument function object; invoking it runs click, which calls onClick.
 */
package ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components

class CommentBlockClick(
    private val onClick: () -> Unit
) : () -> Unit {
    fun click() {
        onClick()
    }

    override fun invoke() {
        click()
    }
}
