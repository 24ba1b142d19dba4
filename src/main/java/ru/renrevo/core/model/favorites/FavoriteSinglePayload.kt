/*
 * AssemblyPreferencesAction with one product id and target collection ids, but no source
 * collection.
 */
package ru.renrevo.core.model.favorites

import payloads.AssemblyPreferencesAction

import java.io.Serializable

data class FavoriteSinglePayload(val productId: String, val toCollections: List<Int>) :
        AssemblyPreferencesAction(),
        Serializable
