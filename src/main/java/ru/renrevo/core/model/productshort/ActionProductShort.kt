/*
 * Serializable value holding an optional description, action and icon.
 */
package ru.renrevo.core.model.productshort

import java.io.Serializable

data class ActionProductShort(
    val description: String? = null,
    val action: String? = null,
    val icon: String? = null
): Serializable
