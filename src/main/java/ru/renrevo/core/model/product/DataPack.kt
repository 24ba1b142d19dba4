/*
 * Serializable data class of optional pack weight, price, flag and plural word forms.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

data class DataPack(
    val packWeight: Double?,
    val packPrice: Double?,
    val isPack: Boolean?,
    val packPluralForms: List<String>?
): Serializable
