/*
 * Converts the data-layer agreement and option DTOs into core user models. A missing Boolean
 * becomes false, while nullable strings and lists stay null. The mappers with nullable receivers
 * never return null: a null DTO becomes a model whose fields are all null.
 */
package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.AgreementPda
import ru.renrevo.core.model.user.AgreementPdaResponse
import ru.renrevo.core.model.user.OptionPda
import ru.renrevo.core.model.user.UserPda

fun AgreementPdaDTO.toAgreementPda() = AgreementPda(
    accepted = accepted ?: false,
    pda = pda?.toUserPda()
)

fun AgreementPdaResponseDTO.toAgreementPdaResponse() = AgreementPdaResponse(
    success = success ?: false,
    data = data?.toAgreementPda()
)

fun OptionPdaDTO?.toOptionPda() = OptionPda(
    code = this?.code,
    name = this?.name
)

fun UserPdaDTO?.toUserPda() = UserPda(
    id = this?.id,
    title = this?.title,
    options = this?.options?.map { it.toOptionPda() },
    rulesUrl = this?.rulesUrl
)
