/*
 * Groups user-data validation and login failures. Most are classes, so each construction is a new
 * instance, while UnauthorizedUser is one shared object. WrongCode and LoginFailure carry an
 * optional message.
 */
package ru.renrevo.app.domain.model

class UserDataFailure {
    class WrongEmail: FeatureFailure()

    class WrongCardNumber: FeatureFailure()

    class WrongPhoneNumber: FeatureFailure()

    class WrongName: FeatureFailure()

    class EmptyName: FeatureFailure()

    class EmptyRegion: FeatureFailure()

    class WrongCode(
        val msg: String? = null
    ): FeatureFailure()

    object UnauthorizedUser : FeatureFailure()

    class LoginFailure(val msg: String? = null) : FeatureFailure()
}
