/*
 * Carries the carousel type to show. As a data class it compares by type, and its text form reads
 * Basket(type=...).
 */
package app.basket

import ru.renrevo.core.model.basket.CarouselType

sealed interface CarouselEvent {
    data class ShowCarousel(val type: CarouselType) : CarouselEvent {
        override fun toString() = "Basket(type=$type)"
    }
}
