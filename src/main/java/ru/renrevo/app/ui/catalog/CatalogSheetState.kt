/*
 * Closed set of states for a catalog bottom sheet: two wrap a basket setup sheet state, one holds
 * optional text.
 */
package ru.renrevo.app.ui.catalog

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates

sealed class CatalogSheetState {

    class SetupSheetState(val state: BasketSetupBottomSheetStates) : CatalogSheetState()

    class SetupDismissState(val state: BasketSetupBottomSheetStates) : CatalogSheetState()

    class MessageSheetState protected constructor() : CatalogSheetState() {
        var text : String? = null
            private set
    }
}
