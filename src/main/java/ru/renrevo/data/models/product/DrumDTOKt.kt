package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.Drum

/**
 * Every field is copied unchanged, including nulls.
 */
fun DrumDTO.toDrum(): Drum = Drum(
    date = date,
    accentAvailable = accentAvailable,
    step = step,
    minQuant = minQuant,
    maxQuant = maxQuant
)
