/*
 * Maps each achievement type one-to-one onto the core AchievementType constant of the same name.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.AchievementType

fun AchievementTypeDTO.toAchievementType() = when (this) {
    AchievementTypeDTO.INFO -> AchievementType.INFO
    AchievementTypeDTO.KEY -> AchievementType.KEY
}
