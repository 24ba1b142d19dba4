/*
 * Holds a referral program's id, texts, rewards, preview and link, all nullable.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

/**
 * Every parameter defaults to null, so ReferralPrograms() builds an instance with no data.
 */
data class ReferralPrograms(
        val id: Int? = null,
        val title: String? = null,
        val description: String? = null,
        val rewardToAmbassador: String? = null,
        val rewardToReferral: String? = null,
        val previewAdaptive: String? = null,
        val referralLink: String? = null
) : Serializable
