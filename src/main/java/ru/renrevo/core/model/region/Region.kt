/*
 * Serializable region compared by id, name and bounding box, and printed as its name alone.
 */
package ru.renrevo.core.model.region

import java.io.Serializable

class Region(
    val id: Int,
    var name: String,
    val boundingBox: BoundBox?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Region) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (boundingBox != other.boundingBox) return false

        return true
    }

    /**
     * Mixes the same three fields that equals checks, so equal regions hash alike; a null box adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (boundingBox?.hashCode() ?: 0)
        return result
    }

    override fun toString() = name

    companion object
}
