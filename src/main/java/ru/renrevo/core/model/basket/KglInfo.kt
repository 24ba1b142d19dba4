/*
 * Holds an optional text, an integer amount and an integer type, with equality and hashing over
 * all three values.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

class KglInfo(
    val info: String?= null,
    val kglAdd: Int? = null,
    val type: Int? = null
) : Serializable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KglInfo) return false

        if (info != other.info) return false
        if (kglAdd != other.kglAdd) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself, so info=null, kglAdd=2, type=1 hashes to 31*(31*0+2)+1
        // = 63.
        var result = info.hashCode()
        result = 31 * result + kglAdd.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "KglInfo(info=$info, kglAdd=$kglAdd, type=$type)"
    }


}
