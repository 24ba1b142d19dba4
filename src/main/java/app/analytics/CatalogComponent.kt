package app.analytics

import app.navigation.ShowPromotionsBottomSheetAction

interface CatalogComponent {
    fun getCatalog(): ShowPromotionsBottomSheetAction
}
