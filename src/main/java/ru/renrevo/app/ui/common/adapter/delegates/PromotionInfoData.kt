package ru.renrevo.app.ui.common.adapter.delegates

/** What a promotion's info dialog shows: its title and its description, which the dialogs read as the message. */
data class PromotionInfoData(
    val title: String,
    val description: String
) {
    val message: String get() = description
}
