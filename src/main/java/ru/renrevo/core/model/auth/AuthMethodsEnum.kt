/*
 * Each constant carries a lowercase string value, sms or call, beside its name.
 */
package ru.renrevo.core.model.auth

enum class AuthMethodsEnum(val value: String) {
    SMS("sms"),
    CALL("call")
}
