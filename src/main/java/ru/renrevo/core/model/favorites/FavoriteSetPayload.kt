/*
 * AssemblyPreferencesAction holding several product ids, one source collection id and a list of
 * target collection ids; serializable.
 */
package ru.renrevo.core.model.favorites

import payloads.AssemblyPreferencesAction

import java.io.Serializable

data class FavoriteSetPayload(val productsIds: List<String>, val fromCollection: Int, val toCollections: List<Int>) :
        AssemblyPreferencesAction(),
        Serializable
