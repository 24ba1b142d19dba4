/*
 * Settings screen state with hot keys split into static and movable lists, both null until loaded.
 */
package ru.renrevo.app.ui.hotkeys

import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi

data class HotKeysSettingsState(
    val screenStatus: ScreenStatus = ScreenStatus.ScreenStatusLoading(),
    val staticList: List<ItemHotKeyUi>? = null,
    val movableList: List<ItemHotKeyUi>? = null,
)
