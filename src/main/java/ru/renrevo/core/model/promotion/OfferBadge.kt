/*
 * Offer badge with optional dates; template defaults to Template(), not to null.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable
import java.time.LocalDate

data class OfferBadge(
    val id: Int? = null,
    val template: Template? = Template(),
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
): Serializable
