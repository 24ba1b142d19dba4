/*
 * Groups two InfoItem lists, payInfoAdd and payInfoRem, compared by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PayInfo(
        val payInfoAdd: List<InfoItem>,
        val payInfoRem: List<InfoItem>
): Serializable
