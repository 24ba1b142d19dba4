/*
 * Provides a stateless UiState singleton that carries no data.
 */
package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState

object PromoListEmptyItem : UiState()
