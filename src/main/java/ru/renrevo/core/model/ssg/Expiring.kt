package ru.renrevo.core.model.ssg

import java.io.Serializable

/**
 * One choice of what to do with an expiring own-brand product.
 */
data class Expiring(
    val id: Int,
    val name: String?,
    val isSelected: Boolean?
) : Serializable
