/*
 * Catalog rows are diffable items with a mutable divider flag that the list builder sets.
 */
package categories

import app.adapter.DiffItem

interface CatalogListItem : DiffItem {
    var showDivider: Boolean
}
