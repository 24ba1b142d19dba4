/*
 * Relays the dialog's confirmed choice by wrapping the tag, payload and product id in a
 * FavoritesMoveSelection and posting it to selections for observers.
 */
package ru.renrevo.app.ui.favorites.dialog

import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload

class FavoritesMoveViewModel @Inject constructor() : DisposableViewModel() {

    val selections = SingleLiveEvent<FavoritesMoveSelection>()

    /**
     * The two submit methods differ only in their payload type, and each call posts one event.
     */
    fun submitSetPayload(tag: String, payload: FavoriteSetPayload, productId: String?) {
        selections.post(FavoritesMoveSelection(tag, payload, productId))
    }

    fun submitSinglePayload(tag: String, payload: FavoriteSinglePayload, productId: String?) {
        selections.post(FavoritesMoveSelection(tag, payload, productId))
    }
}
