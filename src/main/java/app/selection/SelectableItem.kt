/*
 * Pairs a list value with its selected flag for the delegate adapter.
 */
package app.selection

import app.adapter.DiffItem
import java.io.Serializable

public class SelectableItem(
    public val item: Serializable,
    public val selected: Boolean,
) : DiffItem {
    /**
     * Item text followed by the flag, for example Red and false give Redfalse, so toggling
     * selection changes the tag.
     */
    override fun uniqueTag(): String = "" + item + selected
}
