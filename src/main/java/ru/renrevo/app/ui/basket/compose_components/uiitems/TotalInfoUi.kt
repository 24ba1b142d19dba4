/*
 * Weight and kgl totals and the kglInfo list are required; only payInfo may be null.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.core.model.basket.KglInfo
import ru.renrevo.core.model.payment.InfoItem

data class TotalInfoUi(
    val payInfo: List<InfoItem>?,
    val totalWeight: Double,
    val totalKgl: Double,
    val kglInfo: List<KglInfo>
)
