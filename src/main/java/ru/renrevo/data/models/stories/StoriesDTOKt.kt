/*
 * Maps the stories DTOs onto the core model types field by field, converting nested previews,
 * snaps and buttons along the way. A missing button stays null.
 */
@file:JvmName("StoriesDTOKt")

package ru.renrevo.data.models.stories

import ru.renrevo.core.model.stories.ButtonStory
import ru.renrevo.core.model.stories.PreviewStory
import ru.renrevo.core.model.stories.SnapStory
import ru.renrevo.core.model.stories.Story

fun ButtonStoryDTO.toButtonStory() = ButtonStory(action, text)

fun PreviewStoryDTO.toPreviewStory() = PreviewStory(name, picture)

fun SnapStoryDTO.toSnapStory() = SnapStory(id, contentType, url, button?.toButtonStory())

fun StoryDTO.toStory() =
    Story(id, isRead, preview.toPreviewStory(), snaps.map { it.toSnapStory() })
