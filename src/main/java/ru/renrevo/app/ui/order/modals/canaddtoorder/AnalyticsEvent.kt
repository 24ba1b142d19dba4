/*
 * Picks which parameter the add-to-order sheet reports with its analytics event: an additional
 * order or a new one.
 */
package ru.renrevo.app.ui.order.modals.canaddtoorder

internal enum class AnalyticsEvent {
    ADDITIONAL,
    NEW
}
