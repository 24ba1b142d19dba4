/*
 * Event handler that ignores every AmbassadorEvent, so the empty sample renders without reacting
 * to input.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorEvent

internal object AmbassadorSampleEmptyAction : (AmbassadorEvent) -> Unit {
    override fun invoke(p: AmbassadorEvent) {
    }
}
