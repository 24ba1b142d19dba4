/*
 * Holds the state that drives a carousel screen: its status, place, title, info and items.
 */
package ru.renrevo.app.ui.carousel

import app.basket.CarouselEvent
import ru.renrevo.app.ui.carousel.components.CoolCarouselItem
import ru.renrevo.app.ui.carousel.modal.CarouselInfoUi

/**
 * The defaults describe an empty carousel with no title, place, info or items.
 */
data class CoolCarouselUi(
    val status: CarouselStatus = CarouselStatus.EmptyStatus,
    val place: CarouselEvent? = null,
    val title: String? = null,
    val carouselInfo: CarouselInfoUi? = null,
    val carouselItems: List<CoolCarouselItem> = listOf(),
)
