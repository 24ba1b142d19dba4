/*
 * Holds a nullable code and name together as one Serializable value.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class OptionPda(
    val code: String?, val name: String?
) : Serializable
