/*
 * Pairs a flag for a price-based condition with its display colour.
 */
package ru.renrevo.app.ui.catalog.product.promotion.components

import androidx.compose.ui.graphics.Color

internal data class ConditionState(
    val isPriceCondition: Boolean,
    val color: Color
)
