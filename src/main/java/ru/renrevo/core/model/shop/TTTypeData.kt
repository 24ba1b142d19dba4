/*
 * Mutable serializable icon and title pair, both defaulting to null.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class TTTypeData(
    var icon: String? = null,
    var title: String? = null
): Serializable
