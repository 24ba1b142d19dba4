/*
 * Achievement progress entry; every field is optional and defaults to null.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class AchievementProgress(
    val name: String? = null,
    val type: AchievementType? = null,
    val showOnList: Boolean? = null,
    val value: String? = null
): Serializable
