/*
 * A sealed set of user-data edit failures, so a when over them can be exhaustive; only WrongEmail
 * carries an optional message.
 */
package ru.renrevo.app.domain.model

sealed class UserDataEditFailure: FeatureFailure() {

    object WrongSecondName : UserDataEditFailure()

    class WrongEmail(val msg: String? = null): UserDataEditFailure()

    object WrongFirstName : UserDataEditFailure()

    object WrongMiddleName : UserDataEditFailure()
}
