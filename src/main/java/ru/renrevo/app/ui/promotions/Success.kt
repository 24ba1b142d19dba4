/*
 * A UiState that carries the loaded offer badge response; ModalResultScanBadgeViewModel sets it on
 * success.
 */
package ru.renrevo.app.ui.promotions

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotion.OfferBadgeResponse

class Success(val data: OfferBadgeResponse) : UiState()
