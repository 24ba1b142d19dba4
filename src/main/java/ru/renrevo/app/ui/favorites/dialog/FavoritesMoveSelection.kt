/*
 * Holds one submitted move: its tag, its payload and an optional product id.
 */
package ru.renrevo.app.ui.favorites.dialog

import payloads.AssemblyPreferencesAction

data class FavoritesMoveSelection(
    val tag: String,
    val payload: AssemblyPreferencesAction,
    val productId: String?
)
