/*
 * Outcomes for the screen: a dismiss carrying the nullable basket id and the chosen mode, or a
 * plain dismiss.
 */
package ru.renrevo.app.ui.basket.assemblysettings

import ru.renrevo.core.model.ssg.SsgMode

sealed class AssemblyPreferencesEvent {
    data class SuccessDismissWithAnalytic(val basketId: Int?, val selectItem: SsgMode) : AssemblyPreferencesEvent()
    data object Dismiss : AssemblyPreferencesEvent()
}
