package ru.renrevo.app.ui.basket.modal.slicing

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

/**
 * Defaults give the initial state: Loading status, no items, button enabled, zero cost.
 */
data class SlicingUiState(
    val slicingInfoTitle: String = "",
    val slicingInfoDescription: String = "",
    val status: SlicingStatus = SlicingStatus.Loading,
    val items: List<SlicingUiItem> = emptyList(),
    val actionButtonStates: ActionButtonStates = ActionButtonStates.Enabled,
    val slicingCost: Double = 0.0
)
