/*
 * Represents a basket item by id, flag, name and note, all optional, compared and hashed by value
 * over all four fields.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

class Item(
    val id: Int? = null,
    val isSsg: Boolean? = null,
    private val name: String? = null,
    val note: String? = null
) : Serializable {
    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Item) return false

        // id and isSsg are boxed nullable values compared with equals, so null matches only null
        // and equal numbers match even as separate boxes.
        if (id != other.id) return false
        if (isSsg != other.isSsg) return false
        if (name != other.name) return false
        if (note != other.note) return false

        return true
    }

    @Override
    override fun hashCode(): Int {
        // Each step is 31 times the running result plus the next field's hash, 0 for null; an Item
        // with only id=5 hashes to 5*31^3 = 148955.
        var result = id.hashCode()
        result = 31 * result + isSsg.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + note.hashCode()
        return result
    }

    @Override
    override fun toString(): String {
        return "Item(id=$id, isSsg=$isSsg, name=$name, note=$note)"
    }
}
