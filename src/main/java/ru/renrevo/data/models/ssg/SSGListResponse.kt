/*
 * Converts SSG list DTOs into core model objects field by field, delegating the nested text and
 * each expiring entry to their own mappers; a null text or list stays null.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.internal.Util
import ru.renrevo.core.model.ssg.Expiring
import ru.renrevo.core.model.ssg.SSGListResponse
import ru.renrevo.core.model.ssg.SSGText

fun ExpiringDTO.toExpiring(): Expiring = Expiring(
    id = id,
    name = name,
    isSelected = isSelected
)

fun SSGListResponseDTO.toSSGListResponse(): SSGListResponse = SSGListResponse(
    ssgText = ssgText?.toSSGText(),
    ssgRulesLink = ssgRulesLink,
    expiring = expiringList?.map { it.toExpiring() }
)

fun SSGTextDTO.toSSGText(): SSGText = SSGText(
    ssgDescription = ssgDescription,
    ssgTitle = ssgTitle
)
