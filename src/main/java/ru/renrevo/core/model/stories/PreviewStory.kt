/*
 * Serializable name and picture string that each Story holds as its preview.
 */
package ru.renrevo.core.model.stories

import java.io.Serializable

data class PreviewStory(
    val name: String,
    val picture: String
) : Serializable
