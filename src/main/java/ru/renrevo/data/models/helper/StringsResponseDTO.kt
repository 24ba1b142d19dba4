package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only payment may be absent or null. Every other section is non-nullable with no default, so
 * Moshi fails when one is missing.
 */
@JsonClass(generateAdapter = true)
data class StringsResponseDTO(
    @Json(name = "payment") val payment: PaymentResponseDTO? = null,
    @Json(name = "dozakaz") val dozakazStrings: DozakazResponseDTO,
    @Json(name = "qrScan") val qrScan: QrScanResponseDTO,
    @Json(name = "delivery") val delivery: OutsideDeliveryZoneModelDTO,
    @Json(name = "order") val order: OrderTextsResponseDTO,
    @Json(name = "modal_friend") val modalFriend: ModalFriendDTO,
    @Json(name = "basket") val basketTexts: BasketTextsResponseDTO,
    @Json(name = "ssg") val ssgTexts: SSGTextsResponseDTO,
    @Json(name = "catalog") val catalog: CatalogTextsResponseDTO
)
