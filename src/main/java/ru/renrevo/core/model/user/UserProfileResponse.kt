/*
 * Serializable holder that pairs a user with an optional promo dialog template. Its equality and
 * hash depend on both fields, so two responses match only when both the user and the template are
 * equal.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

class UserProfileResponse(
    val user: User,
    val promoDialogTemplate: PromoDialogTemplate?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfileResponse) return false

        if (user != other.user) return false
        if (promoDialogTemplate != other.promoDialogTemplate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user.hashCode()
        // A missing template adds 0, so in that case the hash is exactly 31 times the user's hash.
        result = 31 * result + (promoDialogTemplate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserProfileResponse(user=$user, promoDialogTemplate=$promoDialogTemplate)"
    }
}
