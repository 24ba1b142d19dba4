/*
 * Maps the profile response DTO to the business-layer UserProfileResponse by converting the user
 * and the optional promo dialog template, which stays null when absent.
 */
package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.UserProfileResponse
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

/**
 * Преобразует [UserProfileResponseDTO] в [UserProfileResponse] бизнес-слоя.
 */
fun UserProfileResponseDTO.toUserProfileResponse(): UserProfileResponse {
    return UserProfileResponse(
        user = user.toUser(),
        promoDialogTemplate = promoDialogTemplate?.toPromoDialogTemplate()
    )
}
