/*
 * Serializable story with a read flag, a PreviewStory and an ordered list of SnapStory snaps.
 */
package ru.renrevo.core.model.stories

import java.io.Serializable

data class Story(
    val id: Int,
    val isRead: Boolean,
    val preview: PreviewStory,
    val snaps: List<SnapStory>,
) : Serializable
