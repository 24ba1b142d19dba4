/*
 * Event that carries no data; as a plain class, separate instances never compare equal.
 */
package ru.renrevo.app.ui.basket.newaddress

import ru.renrevo.common.ui.UiState

class ClearEvent: UiState()
