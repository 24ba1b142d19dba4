package search.ui

import app.adapter.DiffItem

class NothingFoundItem : DiffItem {

    /**
     * Constant tag, so every instance of this placeholder shares one identity.
     */
    override val uniqueTag: String
        get() = "NOTHING_FOUND_ITEM"
}
