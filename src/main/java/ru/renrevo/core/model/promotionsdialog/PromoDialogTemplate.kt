/*
 * Describes a promo dialog identified by a required integer id; every other field is optional and
 * defaults to null.
 */
package ru.renrevo.core.model.promotionsdialog

import java.io.Serializable
import java.time.LocalDate

/**
 * endDate is a LocalDate, so it holds a day with no time or zone.
 */
data class PromoDialogTemplate(
    val id: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val image: String? = null,
    val actionClick: String? = null,
    val symbolLink: String? = null,
    val endDate: LocalDate? = null,
) : Serializable
