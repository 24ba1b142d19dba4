/*
 * Wraps a list of promotion groups as one UI state value.
 */
package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotion.PromotionGroup

class PromoGroupListItem(
    val groups: List<PromotionGroup>
) : UiState()
