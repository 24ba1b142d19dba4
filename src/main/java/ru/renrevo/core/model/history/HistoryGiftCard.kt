/*
 * Describes one gift card history item that can also be handled as a HistoryEntry.
 */
package ru.renrevo.core.model.history

import history.HistoryEntry
import java.io.Serializable
import java.util.Date

/**
 * Every field defaults to null, so an instance can be built with no arguments, and callers must
 * handle each missing value.
 */
data class HistoryGiftCard(
    val id: Int? = null,
    val operation: String? = null,
    val date: Date? = null,
    val nominal: Double? = null,
    val img: String? = null,
    val to: String? = null,
    val phone: String? = null,
    val timeDelivery: Date? = null,
    val resend: Boolean? = null,
    val status: StatusHistoryGiftCard? = null
) : Serializable, HistoryEntry
