/*
 * Serializable data class carrying identifier, region, working-hours, address and location fields.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

/**
 * All fields default to null except coords, which defaults to Coords().
 */
data class Src(
    val id: String? = null,
    val dpId: String? = null,
    val number: Int? = null,
    val type: String? = null,
    val region: Int? = null,
    val workTime: String? = null,
    val fullAddress: String? = null,
    val coords: Coords? = Coords(),
    val city: Int? = null,
    val title: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val address: String? = null
): Serializable
