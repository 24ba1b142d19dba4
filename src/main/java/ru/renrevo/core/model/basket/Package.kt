/*
 * Describes one package option; only idPackage is required, and every other field is nullable with
 * no default.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class Package(
    val idPackage: Int,
    val titlePackage: String?,
    val iconUrlPackage: String?,
    val payloadPackage: Double?,
    val quantityPackage: Int?,
    val price: Double?,
    val kglAddPackage: Int?,
    val selectedPackage: Boolean?,
) : Serializable
