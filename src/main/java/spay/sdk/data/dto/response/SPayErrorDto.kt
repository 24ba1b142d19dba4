package spay.sdk.data.dto.response

/** The bank's error answer: its code and what it says. */
data class SPayErrorDto(val errorCode: String?, val description: String?)
