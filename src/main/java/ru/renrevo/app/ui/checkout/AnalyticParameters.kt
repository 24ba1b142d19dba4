/*
 * Pairs each enum constant with a fixed lowercase string in parameter.
 */
package ru.renrevo.app.ui.checkout

enum class AnalyticParameters(val parameter: String) {
    Instant("instant"),
    CheckFirst("check_first")
}
