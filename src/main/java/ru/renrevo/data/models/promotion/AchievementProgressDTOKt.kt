/*
 * Maps an achievement progress DTO to the core model, converting type only when it is not null.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.AchievementProgress

fun AchievementProgressDTO.toAchievementProgress() = AchievementProgress(
    name = this.name,
    type = this.type?.toAchievementType(),
    showOnList = this.showOnList,
    value = this.value)
