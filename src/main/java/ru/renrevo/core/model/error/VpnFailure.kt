/*
 * Failure carrying one message, empty by default; equals, hashCode and toString use only it, so
 * two instances with the same message are equal.
 */
package ru.renrevo.core.model.error

class VpnFailure(val msg: String = "") : Failure() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is VpnFailure && this.msg == other.msg)
    }

    override fun hashCode(): Int {
        return msg.hashCode()
    }

    override fun toString(): String {
        return "VpnFailure(msg=$msg)"
    }
}
