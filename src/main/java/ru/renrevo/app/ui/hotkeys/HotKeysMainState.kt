/*
 * Main hot key screen state that starts as loading, with no list yet.
 */
package ru.renrevo.app.ui.hotkeys

import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi

data class HotKeysMainState(
    val screenStatus: ScreenStatus = ScreenStatus.ScreenStatusLoading(),
    val mainList: List<ItemHotKeyUi>? = null
)
