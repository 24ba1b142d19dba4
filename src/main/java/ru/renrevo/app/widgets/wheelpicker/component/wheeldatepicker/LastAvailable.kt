package ru.renrevo.app.widgets.wheelpicker.component.wheeldatepicker

/**
 * The row a wheel returns to when it stops: while isAvailable, the wheel scrolls back to index
 * (a row past the last one allowed, such as day 31 in a 30-day month, goes back to the last one).
 */
data class LastAvailable(val index: Int, val isAvailable: Boolean = false)
