/*
 * Auth method types as read from the data layer, each carrying a lowercase string value.
 */
package ru.renrevo.data.models.auth

enum class AuthMethodsEnumDTO(val value: String){
    SMS("sms"),

    CALL("call")
}
