/*
 * Wraps a single required SlotsContainer in a response field.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable

data class SlotsListResponse(
    val response: SlotsContainer

):Serializable
