/*
 * List row whose constant tag is the same for every instance.
 */
package search.ui

import app.adapter.DiffItem

class NothingFoundItem : DiffItem {

    override fun uniqueTag(): String =
            "NOTHING_FOUND_ITEM"
}
