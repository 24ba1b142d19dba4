/*
 * Turns a basket item's stored quantities into the short Russian strings shown in the quantity and
 * weight container. Both builders take the cart count from the pack count when there is one and
 * from quantityExt otherwise, and they get weight by scaling that count by quantityMultiplier. The
 * input type, and whether packs are used, decide whether the main text is a count or a weight and
 * whether an approximate weight follows it. A shared weight formatter switches between kilograms
 * and grams. The remains builder adds stock text and a flag for stock below the cart amount.
 */
package ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer

import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.product.InputType

/**
 * Returns null for null input. Values of 1 kg or more stay in kilograms, and smaller ones are
 * shown in grams: 1.2 stays as kilograms, while 0.35 is multiplied to 350 grams. The "around" flag
 * prefixes the approximate sign.
 */
fun formatWeight(value: Double?, around: Boolean): String? = when {
    value == null -> null
    value >= 1.0 -> buildString {
        if (around) {
            append("≈ ")
        }
        append(value.formatUpToTwoDecimals())
        append(" кг")
    }
    else -> buildString {
        if (around) {
            append("≈ ")
        }
        append((value * 1000).formatUpToTwoDecimals())
        append(" г")
    }
}

/**
 * Each missing or absent form falls back to "уп." on its own, so a list with only one entry still
 * yields three forms.
 */
private fun pluralize(value: Int, forms: List<String>?): String {
    val form1 = forms?.getOrNull(0) ?: "уп."
    val form2 = forms?.getOrNull(1) ?: "уп."
    val form3 = forms?.getOrNull(2) ?: "уп."
    return pluralForm(value, form1, form2, form3)
}

fun buildFormatText(
    basketItem: BasketItem
): QuantityWeightFormatText = with(basketItem) {
    val inCart = quantityPack ?: quantityExt
    val hasPack = quantityPack != null
    // With a multiplier of 0.5 and 3 in the cart, the weight is 1.5, which is shown as kilograms.
    val inCartWeight = quantityMultiplier * inCart
    val countText = when (inputType) {
        InputType.ITEM_BASED -> {
            StringBuilder()
                .append(inCart.formatInt())
                .append(" $units")
                .toString().trim()
        }
        InputType.WEIGHT_BASED -> {
            // Pack-counted weight items show a pluralized pack count, and their real weight
            // appears in the sub text.
            if (hasPack) {
                StringBuilder()
                    .append(inCart.formatInt())
                    .append(" ${pluralize(inCart, product.dataPack?.packPluralForms)}")
                    .toString()
            } else {
                // Without packs, the main text is the weight itself, so the sub text below stays
                // null.
                formatWeight(inCartWeight, false)
            }
        }
        InputType.ITEM_WEIGHT_BASED -> {
            if (hasPack) {
                StringBuilder()
                    .append(inCart.formatInt())
                    .append(" ${pluralize(inCart, product.dataPack?.packPluralForms)}")
                    .toString()
            } else {
                StringBuilder()
                    .append(inCart.formatInt())
                    .append(" $units")
                    .toString().trim()
            }
        }
    }
    val subCountText = when (inputType) {
        InputType.ITEM_BASED -> null // Для штучных товаров без хвоста — никогда
        InputType.WEIGHT_BASED -> if (hasPack) formatWeight(quantity, true) else null // Для весовых по упаковке — оценочный вес
        // Without packs, the piece count is the main text, and the approximate weight is derived
        // from the count times the multiplier.
        InputType.ITEM_WEIGHT_BASED -> if (hasPack) formatWeight(quantity, true) else formatWeight(inCartWeight, true) // Для смешанных по упаковке — оценочный вес
    }
    QuantityWeightFormatText(countText, subCountText)
}

fun buildRemainsFormatText(
    productRemain: Double,
    basketItem: BasketItem
): QuantityWeightRemainsFormatText = with(basketItem) {
    // The count is converted to Double so it can be compared with the fractional stock value.
    val inCart = (quantityPack ?: quantityExt).toDouble()
    val inCartWeight = inCart * quantityMultiplier
    // Stock of weight and piece-by-weight items is in kilograms, so it is compared with the cart
    // weight; piece items compare it with the cart count.
    val isHighlight = productRemain < if (inputType == InputType.ITEM_BASED) inCart else inCartWeight

    val remainText = when (inputType) {
        InputType.ITEM_BASED -> productRemain.toInt().toString()
        InputType.WEIGHT_BASED -> {
            // The unit follows the cart weight, not the stock, so the remain matches
            // quantityText's unit. With 0.4 in the cart and a stock of 2.5, the stock is shown as
            // 2500 grams. No unit suffix is added.
            if (inCartWeight >= 1.0) {
                productRemain.formatUpToTwoDecimals()
            } else {
                (productRemain * 1000).formatUpToTwoDecimals()
            }
        }
        InputType.ITEM_WEIGHT_BASED -> {
            // Stock in kilograms is divided by the average piece weight and truncated, so 2.5 /
            // 0.3 gives 8. A missing average weight counts the stock as pieces.
            val weightForPiece = basketItem.product.dateRemains?.avgWeight ?: 1.0
            (productRemain / weightForPiece).toInt().toString()
        }
    }
    val quantityText = when (inputType) {
        InputType.ITEM_BASED -> {
            // The count is formatted as a decimal rather than with formatInt as in
            // buildFormatText.
            StringBuilder()
                .append(inCart.formatUpToTwoDecimals())
                .append(" $units")
                .toString().trim()
        }
        InputType.WEIGHT_BASED -> {
            formatWeight(inCartWeight, false)
        }
        InputType.ITEM_WEIGHT_BASED -> {
            StringBuilder()
                .append(inCart.formatUpToTwoDecimals())
                .append(" $units")
                .toString().trim()
        }
    }
    // isHighlight is always non-null when built here, even though the field allows null.
    QuantityWeightRemainsFormatText(remainText, quantityText, isHighlight)
}
