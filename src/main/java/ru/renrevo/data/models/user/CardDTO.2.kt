package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.Card

/**
 * The fourth argument is computed from card by cardNumber, not read from JSON.
 */
fun CardDTO.toCard() = Card(
    card,
    type,
    isMaster,
    cardNumber(card)
)
