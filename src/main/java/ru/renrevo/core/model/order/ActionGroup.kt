/*
 * Serializable pair of optional name and icon, both null by default.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class ActionGroup(
    val name: String? = null,
    val icon: String? = null
): Serializable
