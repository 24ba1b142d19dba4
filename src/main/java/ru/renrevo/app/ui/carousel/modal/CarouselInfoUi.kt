/*
 * Holds optional icon, title and description strings for one carousel info entry.
 */
package ru.renrevo.app.ui.carousel.modal

data class CarouselInfoUi(
    val icon: String? = null,
    val title: String? = null,
    val description: String? = null,
)
