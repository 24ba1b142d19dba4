package ru.renrevo.app.domain.model

import androidx.annotation.StringRes
import ru.renrevo.app.R

/**
 * The hot keys of the main screen's row; [title] is the key's string resource.
 */
enum class HotKeyUIO(@StringRes val title: Int) {
    SHOPS(R.string.hot_key_shops),
    LUCH(R.string.hot_key_luch),
    FAVORITES(R.string.hot_key_favorites),
    CARDS(R.string.hot_key_cards),
    BADGE(R.string.hot_key_badge),
    SHUSH_LUCKY(R.string.hot_key_shush_lucky),
    BUY(R.string.hot_key_buy),
    FEEDBACK(R.string.hot_key_feedback),
    PIN_CARD(R.string.hot_key_pin_card),
    ORDER_LOG(R.string.hot_key_order_log),
    REFERAL_PROGRAM(R.string.hot_key_referal_program),
    GIFT_CARD(R.string.hot_key_gift_card),
    GAME_SHUSH_LUCKY(R.string.hot_key_game_shush_lucky)
}
