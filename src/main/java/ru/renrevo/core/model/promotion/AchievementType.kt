/*
 * The two achievement kinds, INFO and KEY, stored in AchievementProgress.type.
 */
package ru.renrevo.core.model.promotion

enum class AchievementType {
    INFO,
    KEY
}
