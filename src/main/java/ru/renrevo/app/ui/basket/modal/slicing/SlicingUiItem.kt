package ru.renrevo.app.ui.basket.modal.slicing

/**
 * When `isPack` is true, `quantity` counts packs; otherwise it holds `quantityExt`.
 */
internal data class SlicingUiItem(
    val name: String,
    val itemId: String,
    val ssg: Boolean,
    val quantity: Int,
    val isPack: Boolean,
    val imagesResized: List<Map<Int, String>>,
    val cost: Double,
    val isSliced: Boolean,
    val loading: Boolean,
    val blockingClick: Boolean = false,
)
