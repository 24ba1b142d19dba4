/*
 * Wraps a cheque details response as a UI state that the cheque details renderer takes.
 */
package ru.renrevo.app.ui.history.purchases.details

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.cheque.ChequeDetailsResponse

class ChequeDetailsPreferencesAction(val order: ChequeDetailsResponse) : UiState() {
}
