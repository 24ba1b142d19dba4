/*
 * UI state pairing optional loaded order-type content with the HowItWorkType that picks its
 * colors.
 */
package ru.renrevo.app.ui.basket.modal.howitwork

import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.modalhowitwork.TypeOrder

data class CurrentTypeModal(
    val data: TypeOrder?,
    val type: HowItWorkType,
) : UiState()
