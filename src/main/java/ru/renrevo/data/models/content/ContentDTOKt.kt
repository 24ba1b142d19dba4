/*
 * Maps the wire DTO to the core Content model, field for field.
 */
package ru.renrevo.data.models.content

import ru.renrevo.core.model.content.Content

fun ContentDTO.toContent(): Content = Content(
    content = content
)
