package ru.renrevo.core.model.product

import java.io.Serializable
import java.time.LocalDate

/**
 * Only buttonType is required; the title, date and note default to null.
 */
data class ButtonInfo(
        val titleButton: String? = null,   // название на кнопке
        val nearestDate: LocalDate? = null, // дата
        val note: String? = null, // заметка дополнительная
        val buttonType: AddToBasketTypes // тип кнопки
): Serializable
