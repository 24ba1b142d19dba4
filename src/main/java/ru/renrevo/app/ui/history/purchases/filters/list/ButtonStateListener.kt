/*
 * Turns a selected-count result into the apply button's state and label. Labels and hint are
 * chosen by filter type first. The data state then decides whether the button shows loading, is
 * disabled with a hint, or is enabled with a pluralised count.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.filter.RatingsFilters

/** Updates action button state depending on selected items count */
internal class ButtonStateListener(
    private val fragment: HistoryFiltersFragment,
    private val stateButton: MutableState<ActionButtonStates>,
    private val textForButton: MutableState<String>,
) : (Data<Int>?) -> Unit {

    override fun invoke(data: Data<Int>?) {
        updateButton(data)
    }

    private fun updateButton(data: Data<Int>?) {
        val firstLabel: String
        val secondLabel: String
        val thirdLabel: String
        val buttonHint: String

        // Ratings filters use their own labels; any other filter value, null included, falls back
        // to the purchases labels.
        if (fragment.filtersState.value is RatingsFilters) {
            firstLabel = fragment.getString(MainResourceIds.ratingsFirstLabel)
            secondLabel = fragment.getString(MainResourceIds.ratingsSecondLabel)
            thirdLabel = fragment.getString(MainResourceIds.ratingsThirdLabel)
            buttonHint = fragment.getString(MainResourceIds.ratingsButtonHint)
        } else {
            firstLabel = fragment.getString(MainResourceIds.purchasesFirstLabel)
            secondLabel = fragment.getString(MainResourceIds.purchasesSecondLabel)
            thirdLabel = fragment.getString(MainResourceIds.purchasesThirdLabel)
            buttonHint = fragment.getString(MainResourceIds.purchasesButtonHint)
        }

        // A null result falls into the empty else branch, so button and text stay unchanged;
        // LOADING changes only the state, so the last label stays.
        when (data?.state) {
            DataState.LOADING -> {
                stateButton.value = ActionButtonStates.Loading
            }

            DataState.SUCCESS -> {
                // A SUCCESS with a null count changes nothing. Zero disables the button and shows
                // the hint. Any other count, e.g. 5, enables it and fills selectedCountFormat with
                // the formatted 5 and the label that pluralForm picks from the three.
                data.data?.run {
                    if (this == 0) {
                        stateButton.value = ActionButtonStates.Disabled
                        textForButton.value = buttonHint
                    } else {
                        stateButton.value = ActionButtonStates.Enabled
                        val pluralRes = pluralForm(this, firstLabel, secondLabel, thirdLabel)
                        textForButton.value =
                            fragment.getString(MainResourceIds.selectedCountFormat, this.formatInt(), pluralRes)
                    }
                }

            }

            // On failure the button is disabled and shows the hint before the error message
            // appears.
            DataState.ERROR -> {
                textForButton.value = buttonHint
                stateButton.value = ActionButtonStates.Disabled
                fragment.showFailureMessage(data.error)
            }

            else -> {}
        }
    }
}
