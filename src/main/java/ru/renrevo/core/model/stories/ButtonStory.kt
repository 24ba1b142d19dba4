/*
 * Serializable pair of an action string and label text, held optionally by each SnapStory.
 */
package ru.renrevo.core.model.stories

import java.io.Serializable

data class ButtonStory(
    val action: String,
    val text: String
) : Serializable
