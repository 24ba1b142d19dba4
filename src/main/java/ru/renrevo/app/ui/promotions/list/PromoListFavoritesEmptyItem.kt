package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState

/**
 * Singleton with no data; marks an empty list of favourite promotions.
 */
object PromoListFavoritesEmptyItem : UiState()
