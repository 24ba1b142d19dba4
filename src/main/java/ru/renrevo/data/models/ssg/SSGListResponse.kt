package ru.renrevo.data.models.ssg

import com.squareup.moshi.internal.Util
import pi.Expiring
import pi.PaymentMethodEvent

fun ExpiringDTO.toExpiring(): Expiring = Expiring(
    id = id,
    name = name,
    isSelected = isSelected
)

/**
 * A missing text or expiring list stays null rather than becoming an empty value.
 */
fun SSGListResponseDTO.toSSGListResponse(): PaymentMethodEvent = PaymentMethodEvent(
    ssgText = ssgText?.toSSGText(),
    ssgRulesLink = ssgRulesLink,
    expiring = expiringList?.map { it.toExpiring() }
)

fun SSGTextDTO.toSSGText(): BindingResponseBankEvent = BindingResponseBankEvent(
    ssgDescription = ssgDescription,
    ssgTitle = ssgTitle
)
