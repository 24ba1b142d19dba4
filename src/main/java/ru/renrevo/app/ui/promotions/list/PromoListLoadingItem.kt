/*
 * Provides another stateless UiState singleton, carrying no data.
 */
package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState

object PromoListLoadingItem : UiState()
