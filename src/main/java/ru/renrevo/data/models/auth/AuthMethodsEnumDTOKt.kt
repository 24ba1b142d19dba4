/*
 * Maps each data-layer auth method to the core enum constant of the same name. The when is used as
 * an expression, so it must cover every constant, and adding a constant without a mapping will not
 * compile.
 */
@file:JvmName("AuthMethodsEnumDTOKt")

package ru.renrevo.data.models.auth

import ru.renrevo.core.model.auth.AuthMethodsEnum

fun AuthMethodsEnumDTO.toAuthMethodsEnum(): AuthMethodsEnum {
    return when(this) {
        AuthMethodsEnumDTO.SMS -> AuthMethodsEnum.SMS
        AuthMethodsEnumDTO.CALL -> AuthMethodsEnum.CALL
    }
}
