/*
 * Carries a suggestion list plus an updating flag, which match AutoCompleteContent's two data
 * parameters.
 */
package ru.renrevo.app.ui.basket.newaddress

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.yandex.Suggestion

class SuggestionsEvent(val list:List<Suggestion>, val isUpdating:Boolean): UiState()
