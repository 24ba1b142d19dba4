/*
 * Serializable pair of a required description and an optional integer progressPercent.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BannerInfo(
    val description: String,
    val progressPercent: Int?
) : Serializable {
}
