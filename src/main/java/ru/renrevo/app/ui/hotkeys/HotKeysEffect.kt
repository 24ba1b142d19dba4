package ru.renrevo.app.ui.hotkeys

/**
 * One-shot effects of [HotKeysViewModel] for the main screen: the add button's request and a
 * failed load; a null throwable stands for a load the server did not confirm.
 */
sealed interface HotKeysEffect {
    data class NavigateToAdding(val itemId: Int?) : HotKeysEffect
    data class ShowError(val throwable: Throwable?) : HotKeysEffect
}
