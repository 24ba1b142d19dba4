/*
 * Holds nullable total and pending counts, both defaulting to null when omitted.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class ReferralStatistic(
    val total: Int? = null,
    val pending: Int? = null
) : Serializable
