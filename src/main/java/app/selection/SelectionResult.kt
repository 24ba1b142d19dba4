/*
 * Value the dialog hands to observers: the chosen item plus the dialog's tag, with equality and
 * hashing over both fields.
 */
package app.selection

import java.io.Serializable

public class SelectionResult(
    public val item: Serializable,
    public val tag: String,
) {
    override fun hashCode(): Int {
        var result = item.hashCode()
        // Combines with the multiplier 31, for example item hash 1 and tag hash 2 give 33.
        result = 31*result + tag.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            else -> return other is SelectionResult
                    && item == other.item
                    && tag == other.tag
        }
    }

    override fun toString(): String = "SelectionResult(item=" + item + ", tag=" + tag + ")"
}
