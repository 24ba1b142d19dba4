/*
 * Serializable holder for a single text value that may be null.
 */
package ru.renrevo.core.model.content

import java.io.Serializable

data class Content(
    val content: String?

):Serializable
