/*
 * Carries an optional promo code and its description, with value equality and a matching hash over
 * the two strings.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

class InfoPromoCode(
    val description: String? = null,
    val code: String? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoPromoCode) return false

        if (description != other.description) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // A null string contributes 0, so the default instance with both fields null hashes to 0
        // and equals any other all-null instance.
        var result = description.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "InfoPromoCode(description=$description, code=$code)"
    }


}
