/*
 * Maps a gift card history DTO to its domain model, converting the nested status and its string
 * code into StatusTypePurchaseGiftCard.
 */
package ru.renrevo.data.models.history

import ru.renrevo.core.model.history.HistoryGiftCard
import ru.renrevo.core.model.history.StatusHistoryGiftCard
import ru.renrevo.core.model.history.StatusTypePurchaseGiftCard

/**
 * A null status stays null without consulting the code mapping, but a present status with an
 * unknown code makes the whole conversion throw.
 */
fun HistoryGiftCardDTO.toHistoryGiftCard(): HistoryGiftCard {
    return HistoryGiftCard(
        id = id,
        operation = operation,
        date = date,
        nominal = nominal,
        img = img,
        to = to,
        phone = phone,
        timeDelivery = timeDelivery,
        resend = resend,
        status = status?.toStatusHistoryGiftCard()

    )
}

/**
 * The value is copied unchanged.
 */
fun StatusHistoryGiftCardDTO.toStatusHistoryGiftCard(): StatusHistoryGiftCard {
    return StatusHistoryGiftCard(
        code = this.code.toStatusTypePurchaseGiftCard(),
        value = this.value
    )
}

/**
 * Matches only the exact, case-sensitive codes defined below, such as "notDelivered". Null or any
 * other string, for example "Paid", throws a plain Exception.
 */
fun String?.toStatusTypePurchaseGiftCard(): StatusTypePurchaseGiftCard = when (this) {
    PAID -> {
        StatusTypePurchaseGiftCard.PAID
    }
    DELIVERED -> {
        StatusTypePurchaseGiftCard.DELIVERED
    }
    NOT_DELIVERED -> {
        StatusTypePurchaseGiftCard.NOT_DELIVERED
    }
    UNPAID -> {
        StatusTypePurchaseGiftCard.UNPAID
    }
    SENT -> {
        StatusTypePurchaseGiftCard.SENT
    }
    OPENED -> {
        StatusTypePurchaseGiftCard.OPENED
    }
    else -> {
        throw Exception("not Purchase GiftCard type...")
    }
}

private const val PAID = "paid"
private const val DELIVERED = "delivered"
private const val NOT_DELIVERED = "notDelivered"
private const val UNPAID = "unpaid"
private const val SENT = "sent"
private const val OPENED = "opened"
