/*
 * Converts the bank DTOs into core models field for field; the response mapper converts every list
 * entry with toSbpBank.
 */
package ru.renrevo.data.models.payment

import ru.renrevo.core.model.payment.SbpBank
import ru.renrevo.core.model.payment.SbpBankResponse

fun SbpBankDTO.toSbpBank() = SbpBank(
    bankName = bankName,
    logoURL = logoURL,
    schema = schema,
    packageName = packageName
)

fun SbpBankResponseDTO.toSbpBankResponse() = SbpBankResponse(
    bankList = bankList.map { it.toSbpBank() }
)
