/*
 * Wraps the list of promotions as a UiState for rendering.
 */
package ru.renrevo.app.ui.promotions.preview

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotion.Promotion

class PromotionListState(val promotions: List<Promotion>) : UiState()
