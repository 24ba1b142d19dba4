package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState

/**
 * Singleton marker of a tab whose list holds loaded rows (the view model sets it once data is there).
 */
object PromoListErrorItem : UiState()
