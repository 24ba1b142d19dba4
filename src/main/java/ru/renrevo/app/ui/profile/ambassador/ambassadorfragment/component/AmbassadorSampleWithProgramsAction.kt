/*
 * Discards every AmbassadorEvent so the filled sample can render without acting on input.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorEvent

internal object AmbassadorSampleWithProgramsAction : (AmbassadorEvent) -> Unit {
    override fun invoke(p: AmbassadorEvent) {
    }
}
