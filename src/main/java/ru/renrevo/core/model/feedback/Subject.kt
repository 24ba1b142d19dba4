/*
 * Serializable data that pairs an Int id with a non-null name.
 */
package ru.renrevo.core.model.feedback

import java.io.Serializable

data class Subject(
    val id: Int,
    val name: String
) : Serializable
