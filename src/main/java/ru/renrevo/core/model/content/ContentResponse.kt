/*
 * Wraps an optional Content as the result of a response.
 */
package ru.renrevo.core.model.content

import java.io.Serializable

data class ContentResponse(
    val result: Content?

):Serializable
