/*
 * Serializable city record with its own id, its name and its region's id.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class City(
    val id: Int,
    val name: String,
    val regionId: Int
): Serializable
