/*
 * Same shape as Subject: a Serializable pair of an Int id and a non-null name.
 */
package ru.renrevo.core.model.feedback

import java.io.Serializable

data class Type(
    val id: Int,
    val name: String
) : Serializable
