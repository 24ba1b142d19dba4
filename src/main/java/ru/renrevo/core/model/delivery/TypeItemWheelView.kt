/*
 * Styles of wheel entries; SlotList uses BLACK_TEXT for slots and DIVIDER for headings.
 */
package ru.renrevo.core.model.delivery

enum class TypeItemWheelView {
    BLACK_TEXT,
    DIVIDER,
    ORANGE_TEXT,
}
