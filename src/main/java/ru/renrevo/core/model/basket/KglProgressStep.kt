/*
 * Describes one step of a progress display with top and bottom labels and a current marker,
 * compared and hashed over all three.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

class KglProgressStep(
    val top: String,
    val bottom: String,
    val isCurrent : Boolean
) : Serializable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KglProgressStep) return false
        
        if (top != other.top) return false
        if (bottom != other.bottom) return false
        if (isCurrent != other.isCurrent) return false
        
        return true
    }

    override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + bottom.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false, so two steps that differ only in
        // isCurrent hash exactly six apart.
        result = 31 * result + isCurrent.hashCode()
        return result
    }

    override fun toString(): String {
        return "KglProgressStep(top=$top, bottom=$bottom, isCurrent=$isCurrent)"
    }


}
