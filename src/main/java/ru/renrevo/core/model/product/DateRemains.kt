/*
 * Serializable record of stock quantity, a drum list and input type; every field is nullable but
 * must be passed, having no defaults.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

data class DateRemains(
    val quantity: Double?,
    val drum: List<Drum>?,
    val showInStock: Boolean?,
    val inputType: InputType?,
    val avgWeight: Double?
) : Serializable
