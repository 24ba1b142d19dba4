/*
 * Two genders, each with a lowercase serialized name and a Russian-language value.
 */
package ru.renrevo.core.model.user

enum class Gender(val serializedName: String, val value: String) {
    MALE(
        "male",
        "Мужской"
    ),
    FEMALE(
        "female",
        "Женский"
    )

}
