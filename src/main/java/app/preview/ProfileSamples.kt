/*
 * Builds one fixed profile sample for previews: male, with an empty email, a locked birth date and
 * an age of exactly 18 on the day it is built.
 */
package app.preview

import java.time.LocalDate
import ru.renrevo.app.ui.profile.personal.UserDataUio
import ru.renrevo.core.model.user.Gender

fun createProfileSample() = UserDataUio(
    firstName = "djhgj",
    lastName = "dgkhl",
    middleName = "dgjrthj",
    numberTelephone = "+7 900 000 00-00",
    email = "",
    gender = Gender.MALE,
    birthDateEditAllowed = false,
    birthDate = LocalDate.now().minusYears(18)
)
