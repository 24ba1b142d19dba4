/*
 * Bundles a product input type with its optional average weight, weightFor text and unit as one
 * Serializable value.
 */
package ru.renrevo.app.ui.basket.selection

import java.io.Serializable
import ru.renrevo.core.model.product.InputType

data class InputTypeContainer(val type: InputType, val avgWeight: Double?, val weightFor: String?, val unit: String) :
        Serializable
