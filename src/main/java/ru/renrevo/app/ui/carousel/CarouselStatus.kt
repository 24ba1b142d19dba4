/*
 * Defines the two carousel states, each printing a short name: Success or Empty.
 */
package ru.renrevo.app.ui.carousel

sealed class CarouselStatus {
    data object SuccessStatus : CarouselStatus() {
        override fun toString(): String = "Success"
    }

    data object EmptyStatus : CarouselStatus() {
        override fun toString(): String = "Empty"
    }
}
