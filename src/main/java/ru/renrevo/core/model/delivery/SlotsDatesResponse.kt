/*
 * Wraps a single required DatesContainer in a response field.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable

data class SlotsDatesResponse(
    val response: DatesContainer

):Serializable
