/*
 * Turns a parsed gift card entry into the core GiftCard model by lifting the nested card's fields
 * up beside the entry's image and QR strings.
 */
@file:JvmName("GiftCardsListResponseKt")

package ru.renrevo.data.models.giftCards

import ru.renrevo.core.model.giftCard.GiftCard

fun GiftDataCardsList.toGiftCard(): GiftCard {
    return GiftCard(
        number = giftCard.number,
        expiryDate = giftCard.expiryDate,
        balance = giftCard.balance,
        pin = giftCard.pin,
        img = img,
        qr = qr,
    )
}
