/*
 * Carries what a short product card in the carousel shows, namely identity, badges, price info and
 * vintage, plus an add-to-basket state that can be observed and written.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.product.InfoStyle

data class ProductShortItemData(
    val id: String,
    val name: String,
    val url: String?,
    val isNew: Boolean?,
    val isHit: Boolean?,
    private val isSsg: Boolean,
    val infoStyle: InfoStyle?,
    private val inFavorites: Boolean?,
    val inBeam: Boolean?,
    val actions: List<String>?,
    val priceInfo: PriceInfo,
    val basketStates: MutableState<AddToBasketState>,
    val vintage: Int?
)
