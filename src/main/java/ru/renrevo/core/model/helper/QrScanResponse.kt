/*
 * Holds optional title/description text entries as StringsModel values, except scanModal, which
 * nests a ScanDesc; the Serializable types let the whole value pass through Java serialization.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

/**
 * All properties default to null, so readers must null-check each entry.
 */
data class QrScanResponse(
    val manyPp: StringsModel? = null,
    val pp1: StringsModel? = null,
    val pp0: StringsModel? = null,
    val manyPpBtn2: StringsModel? = null,
    val pp1Btn2: StringsModel? = null,
    val pp0Btn2: StringsModel? = null,
    val scanErr: StringsModel? = null,
    val qrErr: StringsModel? = null,
    val scanErrBtn2: StringsModel? = null,
    val qrErrBtn2: StringsModel? = null,
    val scanMainDesc: StringsModel? = null,
    val scanModal: ScanDesc? = null,
    val scanModalTitle: StringsModel? = null,
    val manyPpBtn1: StringsModel? = null,
    val pp1Btn1: StringsModel? = null,
    val pp0Btn1: StringsModel? = null,
    val scanErrBtn1: StringsModel? = null,
    val qrErrBtn1: StringsModel? = null,
) : Serializable
