/*
 * Immutable screen state for referral programs: loading and error flags plus a nullable list of
 * items, which is empty by default.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.user.ReferralPrograms

data class ReferralProgramState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val referralProgramItems: List<ReferralProgramItem>? = emptyList()
) {
    /**
     * buttonStates is a var, so an existing item's button state can be reassigned without copying
     * the item.
     */
    data class ReferralProgramItem(
        var buttonStates: ActionButtonStates = ActionButtonStates.Enabled,
        val referralPrograms: ReferralPrograms? = null
    )
}
