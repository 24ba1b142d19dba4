package core

import spay.sdk.ui.SpayCardInfo

/** The signed-in user as the SDK's screens show them: the name text, the avatar picture and the phone. */
data class UserProfile(val name: SpayCardInfo, val avatarImageResId: Int, val phone: String?)
