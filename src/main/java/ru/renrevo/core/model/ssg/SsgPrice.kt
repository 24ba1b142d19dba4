/*
 * Serializable pairing of a nullable icon string and nullable Double price.
 */
package ru.renrevo.core.model.ssg

import java.io.Serializable

data class SsgPrice(
    val icon: String? = null,
    val price: Double? = null,
):Serializable
