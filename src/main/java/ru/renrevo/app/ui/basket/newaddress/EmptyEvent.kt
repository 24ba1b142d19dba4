/*
 * Event that carries no data; each constructed instance is distinct and is compared by identity.
 */
package ru.renrevo.app.ui.basket.newaddress

import ru.renrevo.common.ui.UiState

class EmptyEvent: UiState()
