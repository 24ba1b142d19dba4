package ru.renrevo.app.ui.basket.additionalorder

/**
 * Lists three click actions: select, show on map, or close.
 */
enum class ActionClick {
    Selected,
    ShowOnMap,
    Close
}
