/*
 * Maps UserInfo to a UserProfile with a name formatted from the first and last names, an avatar,
 * and the phone.
 */
package app.spay

import spay.sdk.ui.FormattedText
import core.UserProfile
import spay.sdk.R
import spay.sdk.domain.model.response.UserInfo

internal val mapUserInfoToProfile: suspend (UserInfo) -> UserProfile = { userInfo ->
    UserProfile(
        name = FormattedText(
            R.string.spay_user_name_pattern,
            arrayOf(userInfo.firstName, userInfo.lastName).toList()
        ),
        avatarImageResId = when (userInfo.gender) {
            // Gender code 1 picks the male avatar and 2 the female one; any other code gets the
            // neutral avatar.
            1 -> R.drawable.spay_img_ava_male_4x
            2 -> R.drawable.spay_img_ava_female_4x
            else -> R.drawable.spay_img_ava_neutral_4x
        },
        phone = userInfo.mobilePhone
    )
}
