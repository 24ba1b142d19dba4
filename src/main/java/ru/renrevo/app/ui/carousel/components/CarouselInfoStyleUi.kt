/*
 * Holds the optional badge data for one carousel item. A badge is drawn only when its field is
 * set, so null and false both hide it.
 */
package ru.renrevo.app.ui.carousel.components

data class CarouselInfoStyleUi(
    val vintage: Int? = null,
    val inBeam: Boolean? = null,
    val isHit: Boolean? = null,
    val isNew: Boolean? = null,
    val actionIcons: List<String>? = null,
    val infoStyleTextColor: String? = null,
    val infoStyleBgColor: String? = null,
    val infoStyleText: String? = null,
)
