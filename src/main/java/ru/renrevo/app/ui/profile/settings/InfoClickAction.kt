/*
 * Wraps infoAction so it can be passed wherever a plain () -> Unit is expected.
 */
package ru.renrevo.app.ui.profile.settings

class InfoClickAction(
    private val infoAction: () -> Unit,
) : () -> Unit {
    override operator fun invoke() = invokeInfo()

    fun invokeInfo() = infoAction()
}
