/*
 * Groups nine nested response objects into one Serializable value; three are required, while
 * payment and the last five may be null.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class StringsResponse(
        val payment: PaymentResponse?,
        val dozakazStrings: DozakazResponse,
        val qrScan: QrScanResponse,
        val outside_delivery_zone: OutsideDeliveryZoneModel,
        val orderTexts: OrderTexts?,
        val basketTexts: BasketTexts?,
        val ssgTexts: SSGTextsResponse?,
        val modalFriend: ModalFriend?,
        val catalog: CatalogTextsResponse?
) : Serializable
