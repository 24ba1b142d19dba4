/*
 * A brand filter with an overall active flag plus category and badge flags, where only active
 * starts out true.
 */
package ru.renrevo.core.model.filter

data class MiasnovFilter(
    var active: Boolean = true,
    var meat: Boolean = false,
    var milk: Boolean = false,
    var bread: Boolean = false,
    var vegetables: Boolean = false,
    var coffee: Boolean = false,
    var badge: Boolean = false
) : Filters() {

    /**
     * Combines all seven flags with or, so a default instance returns true through active alone.
     */
    fun hasAnySelected() = active || meat || milk || bread || vegetables || coffee || badge
}
