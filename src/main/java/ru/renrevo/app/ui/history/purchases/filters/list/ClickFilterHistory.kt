/*
 * Declares two plain constants, START_DATE then END_DATE, carrying no data or logic.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

enum class ClickFilterHistory {
    START_DATE,
    END_DATE
}
