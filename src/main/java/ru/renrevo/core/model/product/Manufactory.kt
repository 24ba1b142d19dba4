/*
 * Serializable record of an id, name, address and full name, each nullable without defaults.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

data class Manufactory(
    val id: String?,
    val name: String?,
    val address: String?,
    val fullName: String?
) : Serializable
