/*
 * Represents an API error as a Failure holding a code, an optional message and optional field
 * errors; equals, hashCode and toString all use these three values.
 */
package ru.renrevo.core.model.error


class ApiFailure(
    val code: Int = 0,
    val msg: String? = "",
    val transferErrors: List<FieldError>? = null
) : Failure() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ApiFailure &&
                this.code == other.code &&
                this.msg == other.msg &&
                this.transferErrors == other.transferErrors)
    }

    override fun hashCode(): Int {
        val primeNumb = 31
        // Hash is ((code*31)+msg)*31+errors, with a null counted as 0, so instances that compare
        // equal hash alike.
        var hash = code.hashCode()
        hash = hash * primeNumb + (msg?.hashCode() ?: 0)
        hash = hash * primeNumb + (transferErrors?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "ApiFailure(code=$code, msg=$msg, transferErrors=$transferErrors)"
    }
}
