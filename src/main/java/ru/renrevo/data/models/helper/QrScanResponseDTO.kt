/*
 * Holds the texts for a QR scanning screen, parsed from JSON by Moshi. Keys come in groups by
 * outcome (many_pp, pp_1, pp_0, scan_err, qr_err), each with a main string and two button strings,
 * plus a main description, a modal title and modal content of its own type.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JsonAdapter for this class, mapping each snake_case key to its property. Every
 * property defaults to null, so a missing key decodes to null and callers must handle that.
 */
@JsonClass(generateAdapter = true)
data class QrScanResponseDTO(
    @Json(name = "many_pp")
    val manyPp: StringsModelDTO? = null,
    @Json(name = "pp_1")
    val pp1: StringsModelDTO? = null,
    @Json(name = "pp_0")
    val pp0: StringsModelDTO? = null,

    @Json(name = "many_pp_btn_2")
    val manyPpBtn2: StringsModelDTO? = null,
    @Json(name = "pp_1_btn_2")
    val pp1Btn2: StringsModelDTO? = null,
    @Json(name = "pp_0_btn_2")
    val pp0Btn2: StringsModelDTO? = null,
    @Json(name = "scan_err")
    val scanErr: StringsModelDTO? = null,
    @Json(name = "qr_err")
    val qrErr: StringsModelDTO? = null,
    @Json(name = "scan_err_btn_2")
    val scanErrBtn2: StringsModelDTO? = null,
    @Json(name = "qr_err_btn_2")
    val qrErrBtn2: StringsModelDTO? = null,

    @Json(name = "scan_main_desc")
    val scanMainDesc: StringsModelDTO? = null,
    @Json(name = "scan_modal")
    val scanModal: ScanDescDTO? = null,
    @Json(name = "scan_modal_title")
    val scanModalTitle: StringsModelDTO? = null,

    @Json(name = "many_pp_btn_1")
    val manyPpBtn1: StringsModelDTO? = null,
    @Json(name = "pp_1_btn_1")
    val pp1Btn1: StringsModelDTO? = null,
    @Json(name = "pp_0_btn_1")
    val pp0Btn1: StringsModelDTO? = null,
    @Json(name = "scan_err_btn_1")
    val scanErrBtn1: StringsModelDTO? = null,
    @Json(name = "qr_err_btn_1")
    val qrErrBtn1: StringsModelDTO? = null
)
