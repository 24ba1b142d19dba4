package ru.renrevo.app.ui.basket.modal.slicing

/**
 * When `isPack` is true, `quantity` counts packs; otherwise it holds `quantityExt`. Callers must
 * supply itemId, quantity and isPack; every other field has a default.
 */
internal data class SlicingUiItem(
    val name: String = "",
    val itemId: String,
    val ssg: Boolean = false,
    val quantity: Int,
    val isPack: Boolean,
    val imagesResized: List<Map<Int, String>> = emptyList(),
    val cost: Double = 0.0,
    val isSliced: Boolean = false,
    val loading: Boolean = false,
    val blockingClick: Boolean = false,
)
