/*
 * Converts domain hot keys into UI list items for the hot key screens.
 */
package ru.renrevo.app.ui.hotkeys

import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi
import ru.renrevo.core.model.user.HotKey

/**
 * A null list gives null rather than an empty list.
 */
fun List<HotKey>?.mapToItems(): List<ItemHotKeyUi>? {
    return this?.map {
        // Null fields get defaults: empty strings for text, zero for id and sort order, false for
        // active.
        ItemHotKeyUi(
            id = it.id ?: 0,
            title = it.title.orEmpty(),
            iconUrl = it.icon.orEmpty(),
            action = it.action.orEmpty(),
            userSort = it.userSort ?: 0,
            isActive = it.isActive ?: false,
        )
    }
}
