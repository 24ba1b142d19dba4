/*
 * Serializable record of certificate fields, each nullable and null by default.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class Certificates(
    val number: String? = null,
    val displayNumber: String? = null,
    val type: Int? = null,
    val amount: Double? = null,
    val selected: Boolean? = null
): Serializable
