/*
 * Holds optional text models for basket screens, each defaulting to null when absent, so the whole
 * set can travel as one Serializable value.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class BasketTexts(
        val kglProgressModalDelivery: StringsModel? = null,
        val kglProgressModalPickup: StringsModel? = null,
        val kglProgressTitle: StringsModel? = null,
        val alcoholOrder: StringsModel? = null,
        val alcoholAdditionalOrder: StringsModel? = null,
        val infoText: StringsModel? = null,
        val basketHint: StringsModel? = null,
        val ssgEndPreOrder: StringsModel? = null,
) : Serializable
