/*
 * Serializable single snap with id, content type, url and a button that may be null.
 */
package ru.renrevo.core.model.stories

import java.io.Serializable

data class SnapStory(
    val id: Int,
    val contentType: String,
    val url: String,
    val button: ButtonStory?
) : Serializable
