/*
 * Serializable promotion summary whose fields all default to null, so a caller can build one with
 * any subset of them left out.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionTemplate(
    val id: String? = null,
    val tags: String? = null,
    val photo: String? = null,
    val header: String? = null,
    val description: String? = null,
    val progress: List<AchievementProgress>? = null,
    val banner: String? = null
) : Serializable
