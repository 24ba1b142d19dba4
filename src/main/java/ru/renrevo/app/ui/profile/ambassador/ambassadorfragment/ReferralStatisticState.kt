/*
 * Holds loading and error flags plus referral statistics, which default to ReferralStatistic(0, 0)
 * rather than null.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment

import ru.renrevo.core.model.user.ReferralStatistic

data class ReferralStatisticState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val referralStatistic: ReferralStatistic? = ReferralStatistic(0, 0)
)
