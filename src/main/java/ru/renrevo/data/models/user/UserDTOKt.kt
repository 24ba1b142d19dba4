/*
 * Maps a UserDTO to the core User model, passing plain fields through and converting nested DTOs
 * with their own extension functions.
 */
package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.User
import ru.renrevo.data.models.region.toRegion

/**
 * The first ten arguments are positional and must keep User's parameter order; region, gender,
 * birthDate and userAddress stay null when absent, while lists and themeApp are always converted.
 */
fun UserDTO.toUser() = User(
    id,
    lastName,
    middleName,
    firstName,
    phone,
    email,
    limit,
    cards.map { it.toCard() },
    region?.toRegion(),
    gender?.toGender(),
    isGridCatalogMode = isGridCatalogMode,
    balance = balance,
    birthDate = birthDate?.toUserDate(),
    preferences = preferences.map { it.toPreference() },
    noties = noties.map { it.toNotificationType() },
    fastLoad = fastLoad,
    elCheck = elCheck,
    userAddress = userAddress?.toUserAddress(),
    testUser = testUser,
    themeApp = themeApp.toTheme(),
    mainPhoto = mainPhoto,
    unreadNotifications = unreadNotifications,
    hash = hash,
    isEmailCheckSent = isEmailCheckSent,
    emailChecked = emailChecked,
    emailCheckMsg = emailCheckMsg,
    birthDateEditAllowed = birthDateEditAllowed,
    hasNewSubscriptions = hasNewSubscriptions
)
