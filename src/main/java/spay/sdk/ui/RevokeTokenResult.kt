/*
 * An action carrying a revoke result; equality and hash depend only on that result, and toString
 * prints HandleRevokeTokenResult rather than the class name.
 */
package spay.sdk.ui

internal class RevokeTokenResult(
    val result: RevokeResult
) : PaymentAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RevokeTokenResult) return false
        val otherResult = other
        if (result != otherResult.result) return false
        return true
    }

    override fun hashCode(): Int {
        var result = result.hashCode()
        return result
    }

    override fun toString(): String {
        return "HandleRevokeTokenResult(result=" + result + ")"
    }

}
