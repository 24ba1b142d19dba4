/*
 * Serializable holder of icon, title and description, with every field nullable.
 */
package ru.renrevo.core.model.ssg

import java.io.Serializable

data class IcInfo(
    val icon: String? = null,
    val title: String? = null,
    val description: String? = null,
):Serializable
