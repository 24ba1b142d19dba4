/*
 * Serializable value holder whose equality and hash depend on the contents of all four nullable
 * fields. Two instances are equal only when id, title, options and rulesUrl all match, and the
 * options lists are compared element by element.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

class UserPda(
    private val id: Int?,
    private val title: String?,
    private val options: List<OptionPda>?,
    private val rulesUrl: String?,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPda) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (options != other.options) return false
        if (rulesUrl != other.rulesUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from id and folds in each later field with multiplier 31, using 0 for
        // null. For example, when all four fields are null the hash is 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + (rulesUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserPda(id=$id, title=$title, options=$options, rulesUrl=$rulesUrl)"
    }
}
