/*
 * Serializable option with title, description, SsgMode and selected flag, all nullable.
 */
package ru.renrevo.core.model.ssg

import java.io.Serializable

data class Choices(
    val title: String? = null,
    val description: String? = null,
    val choice: SsgMode? = null,
    val selected: Boolean? = null
) : Serializable
