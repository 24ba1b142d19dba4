/*
 * Maps an auth method string to AuthMethodsEnumDTO. "call" gives CALL, while "sms" and every other
 * value, including case variants such as "SMS" or "Call", give SMS.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.auth.AuthMethodsEnumDTO

class MethodsAuthDeserializer {

    @FromJson
    fun fromJson(
            json: String
    ): AuthMethodsEnumDTO {
        return when (json) {
            "sms" -> {
                AuthMethodsEnumDTO.SMS
            }
            "call" -> {
                AuthMethodsEnumDTO.CALL
            }
            else -> {
                AuthMethodsEnumDTO.SMS
            }
        }
    }

}
