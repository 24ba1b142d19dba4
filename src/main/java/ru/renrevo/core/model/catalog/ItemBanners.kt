/*
 * Serializable banner item whose id, position, image string and deep link are all required.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class ItemBanners(
    val id: Int,
    val position: Int,
    val img: String,
    val deepLink: String,
) : Serializable
