package ru.renrevo.data.models.hotkey

import ru.renrevo.app.domain.model.HotKeyUIO

/** A hot key as it is stored in the preferences: by its name. */
enum class HotKeyDTO {
    SHOPS, LUCH, FAVORITES, CARDS, BADGE, SHUSH_LUCKY, BUY, FEEDBACK, PIN_CARD, ORDER_LOG, REFERAL_PROGRAM, GIFT_CARD,
    GAME_SHUSH_LUCKY
}

fun HotKeyDTO.toHotKey(): HotKeyUIO = HotKeyUIO.valueOf(name)

fun HotKeyUIO.toHotKeyDTO(): HotKeyDTO = HotKeyDTO.valueOf(name)
