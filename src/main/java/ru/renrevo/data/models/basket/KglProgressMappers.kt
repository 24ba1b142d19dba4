@file:JvmName("KglProgressDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.KglProgressStep

/**
 * A null steps list stays null and does not become an empty list.
 */
fun KglProgressDTO.toKglProgress(): ru.renrevo.core.model.basket.KglProgress {
    val stepsList = steps?.map { it.toKglProgressStep() }

    return ru.renrevo.core.model.basket.KglProgress(
        progress = this.progress,
        currentKgl = currentKgl,
        valueNotEnough = valueNotEnough,
        steps = stepsList,
    )
}

/**
 * A missing top or bottom becomes an empty string, and a missing current flag becomes false.
 */
fun KglProgressStepDTO.toKglProgressStep(): KglProgressStep {
    return KglProgressStep(
        top = this.top.orEmpty(),
        bottom = this.bottom.orEmpty(),
        isCurrent = this.isCurrent ?: false,
    )
}
