/*
 * Ambassador screen state; it defaults to not loading, with default statistic and program
 * sub-states.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment

data class AmbassadorScreenState(
    val loading: Boolean = false,
    val referralStatistic: ReferralStatisticState = ReferralStatisticState(),
    val referralPrograms: ReferralProgramState = ReferralProgramState()
)
