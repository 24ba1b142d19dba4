/*
 * Models the add-to-basket control of a product card as a sealed state that carries the basket
 * request parameters. In its quantity state, it turns the chosen quantity into the sum, volume and
 * count labels of a WeightData. createItem first derives the total price and the quantity in
 * measure units. It then picks labels by the remains input type and packs them together. Labels
 * stay empty for a null or unlisted input type, and the Context is held only to read string
 * resources and format quantities.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import android.content.Context
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.formatQuantity
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.common.adapter.delegates.WeightData
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.product.InputType

/**
 * Every state carries the same params, so a caller can move between Initial, Pending and
 * QuantityState without losing the product and pack data.
 */
sealed class AddToBasketState(
    val params: AddProductToBasketParams
) {
    class Initial(
        params: AddProductToBasketParams
    ) : AddToBasketState(params)

    class Pending(
        params: AddProductToBasketParams
    ) : AddToBasketState(params)

    /**
     * quantity counts steps or packs, depending on quantityInPackMode, rather than measure units.
     */
    class QuantityState(
        private val quantity: Int,
        private val priceForOne: Double?,
        private val price: Double?,
        val quantityInPackMode: Boolean,
        private val context: Context,
        params: AddProductToBasketParams
    ) : AddToBasketState(params) {

        fun createItem(): WeightData {
            // priceForOne wins over price, and both null gives 0.0. For example, priceForOne 100,
            // quantity 2 and packWeight 0.5 in pack mode give 100 * 2 * (0.5 * 10) = 1000, while
            // outside pack mode the result is 200.
            val pricePerItem = when {
                priceForOne != null -> priceForOne
                price != null -> price
                else -> 0.0
            }.let { priceLocal ->
                if (quantityInPackMode) {
                    priceLocal * quantity * ((params.dataPack?.packWeight ?: 1.0) * 10)
                } else {
                    priceLocal * quantity
                }
            }

            // In pack mode, 2 packs of weight 0.5 give 1.0. Otherwise steps are scaled by
            // quantityStep, so 4 steps of 0.25 also give 1.0. A missing pack falls back to weight
            // 1.0.
            val quantityForCount = when (quantityInPackMode) {
                true -> quantity.toDouble() * (params.dataPack?.packWeight ?: 1.0)
                false -> params.quantityStep * quantity.toDouble()
            }

            val priceItemLabel = context.getString(
                MainResourceIds.price_total_format,
                pricePerItem.formatUpToTwoDecimals()
            )
            var volumeLabel: String = String.emptyString()
            var countLabel: String = String.emptyString()

            when (params.remains?.inputType) {
                InputType.ITEM_BASED -> {
                    countLabel = context.getString(
                        MainResourceIds.unit_quantity_format,
                        quantity.formatInt(),
                        params.measure
                    )
                }

                InputType.WEIGHT_BASED -> {
                    if (quantityInPackMode) {
                        countLabel = context.getString(
                            MainResourceIds.pack_quantity_format,
                            quantity.formatInt(),
                            pluralForm(
                                quantity,
                                params.dataPack?.packPluralForms?.firstOrNull() ?: "",
                                params.dataPack?.packPluralForms?.getOrNull(1) ?: "",
                                params.dataPack?.packPluralForms?.getOrNull(2) ?: "",
                            )
                        )
                    }
                    volumeLabel = quantityForCount.formatQuantity(
                        around = quantityInPackMode,
                        context = context
                    )

                    // Show the count of average-weight pieces when there is more than one
                    if (params.remains?.avgWeight != null && params.remains?.avgWeight != 0.0 && params.measure != null) {
                        // With avgWeight 0.3 and quantityForCount 1.0, packs is about 3.33, so the
                        // label becomes 3 followed by the measure; at 1 or below, the formatted
                        // quantity stays.
                        val packs = quantityForCount / (params.remains?.avgWeight ?: 1.0)
                        if (packs > 1) {
                            volumeLabel = "${packs.toInt().formatInt()} ${params.measure}"
                        }
                    }
                }

                InputType.ITEM_WEIGHT_BASED -> {
                    if (quantityInPackMode) {
                        countLabel = context.getString(
                            MainResourceIds.pack_quantity_format,
                            quantity.formatInt(),
                            pluralForm(
                                quantity,
                                params.dataPack?.packPluralForms?.firstOrNull() ?: "",
                                params.dataPack?.packPluralForms?.getOrNull(1) ?: "",
                                params.dataPack?.packPluralForms?.getOrNull(2) ?: "",
                            )
                        )
                    } else {
                        // Outside pack mode, the count uses a fixed unit string instead of
                        // params.measure.
                        countLabel = context.getString(
                            MainResourceIds.unit_quantity_format,
                            quantity.formatInt(),
                            "шт"
                        )
                    }
                    volumeLabel = quantityForCount.formatQuantity(
                        around = true,
                        context = context
                    )
                }

                else -> {}
            }

            // sum is always filled, while units and count may still be empty strings.
            return WeightData(
                sum = priceItemLabel,
                units = volumeLabel,
                count = countLabel
            )
        }
    }
}
