/*
 * Two optional texts, a description and a title, either of which may be null.
 */
package ru.renrevo.core.model.ssg

import java.io.Serializable

data class SSGText(
    val ssgDescription: String?,
    val ssgTitle: String?
) : Serializable
