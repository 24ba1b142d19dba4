package ru.renrevo.app.ui.basket.modal.slicing

/**
 * Callers must supply id, quantity and isPack; every other field has a default.
 */
data class SlicingUiItem(
    val name: String = "",
    val id: String,
    val ssg: Boolean = false,
    val quantity: Int,
    val isPack: Boolean,
    val imagesResized: List<Map<Int, String>> = emptyList(),
    val cost: Double = 0.0,
    val isSliced: Boolean = false,
    val loading: Boolean = false,
    val blockingClick: Boolean = false
)
