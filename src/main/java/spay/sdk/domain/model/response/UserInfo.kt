package spay.sdk.domain.model.response

/** The bank's user: name, gender code (1 male, 2 female) and phone, as the profile header shows them. */
data class UserInfo(val firstName: String?, val lastName: String?, val gender: Int, val mobilePhone: String?)
