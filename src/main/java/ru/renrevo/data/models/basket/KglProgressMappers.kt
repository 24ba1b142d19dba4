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
        step = stepsList,
    )
}

/**
 * top and bottom map to price and kgl. A missing value becomes an empty string, and a missing
 * current flag becomes false.
 */
fun KglProgressStepDTO.toKglProgressStep(): KglProgressStep {
    return KglProgressStep(
        price = this.top.orEmpty(),
        kgl = this.bottom.orEmpty(),
        current = this.isCurrent ?: false,
    )
}
