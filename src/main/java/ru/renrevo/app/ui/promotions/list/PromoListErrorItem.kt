package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState

/**
 * Singleton error marker carrying no message or cause.
 */
object PromoListErrorItem : UiState()
