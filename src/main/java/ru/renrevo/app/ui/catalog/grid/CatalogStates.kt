/*
 * Serializable closed hierarchy of catalog screen states, held in a list whose last entry the
 * toolbar treats as the current screen.
 */
package ru.renrevo.app.ui.catalog.grid

import java.io.Serializable

import ru.renrevo.core.model.filter.ProductFilterData

sealed class CatalogStates: Serializable {
    class Search(var query: String): CatalogStates()
    open class Sections(val categoryId: Int) : CatalogStates()
    /**
     * Only isSsgMode is required; the toolbar reads categoryId, gridId and filterShort.
     */
    class SubSectionsWithProductList(
        val categoryId: Int? = null,
        val actionId: Int? = null,
        val filterData: ProductFilterData? = null,
        val count: Int? = null,
        val gridId: Int? = null,
        val filterShort: String? = null,
        val isSsgMode: Boolean
    ) : CatalogStates()

    class ResetStack(val state: Sections): CatalogStates()

    /**
     * As a Sections subtype with default id 1, it matches the toolbar's Sections cast for
     * categoryId.
     */
    class MyasnovSections(categoryId: Int = 1): Sections(categoryId)

    class OtdohniSections(categoryId: Int = 2): Sections(categoryId)
}
