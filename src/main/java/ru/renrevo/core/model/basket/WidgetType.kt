/*
 * Lists six widget kinds; the constants carry no extra data.
 */
package ru.renrevo.core.model.basket

enum class WidgetType {
    ICON,
    IMAGE_BOX,
    IMAGE_BG,
    IMAGE_RIGHT,
    IMAGE_RIGHT_BRAND,
    BIG_BUTTON_BRAND
}
