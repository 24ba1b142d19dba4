/*
 * UI state that carries a list of shop locations for delivery.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.shop.ShopLocation

class DeliveryShopsState(val list: List<ShopLocation>) : UiState()
