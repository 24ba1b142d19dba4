/*
 * Maps payment DTOs into core payment models, filling most absent fields with defaults.
 * toPaymentTypes converts both nullable lists element by element through toPaymentAllowedToAdd and
 * toPaymentBinding, and both of those turn an integer code into a PaymentType with toPaymentType.
 * toPaymentTypeDTO goes the other way using the same private constants.
 */
package ru.renrevo.data.models.payment

import ru.renrevo.core.model.payment.PayStatusInfo
import ru.renrevo.core.model.payment.PaymentAllowedToAdd
import ru.renrevo.core.model.payment.PaymentBinding
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentSystem
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes

/**
 * Unlike the other mappers here, a null checkPayments is not defaulted: it throws a plain
 * Exception.
 */
fun PayStatusInfoDTO.toPayStatusInfo() = PayStatusInfo(
    checkPayments = checkPayments ?: throw Exception("checkPayments null"),
    isPaySuccess = isPaySuccess
)

fun PaymentAllowedToAddDTO.toPaymentAllowedToAdd() = PaymentAllowedToAdd(
    title = title,
    reward = reward,
    paymentType = paymentType.toPaymentType()
)

fun PaymentBindingDTO.toPaymentBinding() = PaymentBinding(
    bindingId = bindingId ?: "",
    paymentType = paymentType.toPaymentType(),
    label = label,
    paymentSystem = PaymentSystem.fromValue(paymentSystem),
    reward = reward,
    isInUse = isInUse
)

fun PaymentBindingAddDTO.toPaymentBindingAdd() = PaymentBindingAdd(
    success = success ?: false,
    successUrl = successUrl ?: "",
    bindOrderId = bindOrderId ?: "",
    spayInvoiceId = sbolBankInvoiceId ?: "",
    bindCheckPeriod = bindCheckPeriod ?: 0,
    bindCheckInterval = bindCheckInterval ?: 0,
    deepLink = deepLink ?: ""
)

/**
 * These codes are shared by both conversion directions, so changing one value changes reading and
 * writing together.
 */
private const val PAY_LATER = 1
private const val TYPE_CARD = 5
private const val TYPE_SBP = 7
private const val TYPE_SBER_PAY = 14

/**
 * A null or unknown code gives null rather than failing: 7 gives SBP_BIND, while 3 gives null.
 */
fun Int?.toPaymentType() = when (this) {
    PAY_LATER -> PaymentType.PAY_LATER
    TYPE_CARD -> PaymentType.CARD
    TYPE_SBP -> PaymentType.SBP_BIND
    TYPE_SBER_PAY -> PaymentType.SBER_PAY
    else -> null
}

/**
 * Any PaymentType without a constant here maps to null.
 */
fun PaymentType.toPaymentTypeDTO() = when (this) {
    PaymentType.PAY_LATER -> PAY_LATER
    PaymentType.CARD -> TYPE_CARD
    PaymentType.SBP_BIND -> TYPE_SBP
    PaymentType.SBER_PAY -> TYPE_SBER_PAY
    else -> null
}

/**
 * A null list from the server becomes an empty list.
 */
fun PaymentTypesDTO.toPaymentTypes() = PaymentTypes(
    allowedToAdd = allowedToAdd?.map { it.toPaymentAllowedToAdd() } ?: emptyList(),
    bindings = bindings?.map { it.toPaymentBinding() } ?: emptyList()
)
