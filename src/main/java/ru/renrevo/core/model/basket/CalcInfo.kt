package ru.renrevo.core.model.basket

import java.io.Serializable
import ru.renrevo.core.model.payment.PayInfo

/**
 * The basket's totals: sum, Kgl points earned or spent, payment breakdown and Kgl lines.
 */
data class CalcInfo(
    val totalSum: Double?,
    val totalKgl: Double?,
    val payInfo: PayInfo?,
    val kglInfo: List<KglInfo?>?
) : Serializable
