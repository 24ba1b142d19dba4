/*
 * Whole render state of the slicing modal; every field has a default, so an empty state with a
 * null status exists before the basket loads.
 */
package ru.renrevo.app.ui.basket.modal.slicing

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

internal data class SlicingUiState(
    val slicingInfoTitle: String = "",
    val slicingInfoDescription: String = "",
    val status: SlicingStatus? = null,
    val items: List<SlicingUiItem> = emptyList(),
    val actionButtonStates: ActionButtonStates? = null,
    val slicingCost: Double = 0.0
)
