package ru.renrevo.app.ui.hotkeys

/**
 * Where a main-row hot key leads, sent on [HotKeysViewModel.navigationEvents] for the main screen
 * to open.
 */
sealed interface HotKeysNavigationEvent : HotKeysAction {
    object OpenCatalog : HotKeysNavigationEvent
    data class OpenProductDetail(val productId: Int) : HotKeysNavigationEvent
    object OpenBasket : HotKeysNavigationEvent
    data class NavigateToCategory(val categoryWebAlias: String) : HotKeysNavigationEvent
    object NavigateToBrand : HotKeysNavigationEvent
    object OpenPurchaseFlow : HotKeysNavigationEvent
    object ShowDeleteConfirmation : HotKeysNavigationEvent
}
