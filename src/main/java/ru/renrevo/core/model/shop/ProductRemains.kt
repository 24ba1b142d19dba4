/*
 * Remaining quantity of one item; both fields are nullable and default to null.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ProductRemains(
    val itemId: String? = null,
    val remain: Double? = null,
): Serializable
