/*
 * Serializable wrapper around an optional list of Choices, defaulting to null.
 */
package ru.renrevo.core.model.ssg

import java.io.Serializable

data class SsgAssemblyPref(
    val choices: List<Choices>? = null,
):Serializable
