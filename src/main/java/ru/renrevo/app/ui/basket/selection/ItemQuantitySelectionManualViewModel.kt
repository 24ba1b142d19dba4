/*
 * Holds the state of a manual quantity-entry dialog for a basket item and checks each text edit
 * against limits from a Drum and from DateRemains. Callers set drum and dateRemains, then call
 * refreshState to build the header, stock text and hint. Each OnValueChangeTextCode event
 * normalizes the text, stores it in msgEditText and passes it to one of three validators, chosen
 * by dateRemains.inputType. The validators write errorMessage, doneBtn and selectedPosition into
 * one shared StateFlow. Dismiss emits Reset through a channel only when the last input was
 * accepted.
 */
package ru.renrevo.app.ui.basket.selection

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.isNotNumeric
import ru.renrevo.app.core.extension.roundFloat
import ru.renrevo.app.core.extension.roundUp
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.Drum
import ru.renrevo.core.model.product.InputType

class ItemQuantitySelectionManualViewModel @Inject constructor(
    private val context: Application,
    private val formattingService: DateFormatter,
) : DisposableViewModel() {
    var productCode: String? = null
    /**
     * Must be set before input arrives: OnValueChangeTextCode returns early while it is null, and
     * getInputHint returns null.
     */
    var drum: Drum? = null
    var dataPack: DataPack? = null
    /**
     * Supplies the input type that picks the validator, the average piece weight and the stock
     * quantity; while its input type is null, text is stored but never validated.
     */
    var dateRemains: DateRemains? = null

    /**
     * Every update copies the current value, so fields a branch does not name keep whatever an
     * earlier event left in them.
     */
    private val stateFlow = MutableStateFlow(ItemQuantityStates())
    val state = stateFlow.asStateFlow()

    /**
     * A default Channel is a rendezvous channel, so send suspends until a collector takes the
     * action, and receiveAsFlow gives each action to one collector only.
     */
    private val actionChannel = Channel<SelectionAction>()
    val events = actionChannel.receiveAsFlow()

    /**
     * Validates whole pieces. The ceiling is maxQuant divided by step, e.g. maxQuant 10 with step
     * 2 allows at most 5, so 6 is rejected; nulls fall back to 100.0 and 1.0.
     */
    private fun validateItemBased(drum: Drum, weight: String) {
        val weightInt = weight.toIntOrNull()

        val maxQuant = (drum.maxQuant ?: 100.0) / (drum.step ?: 1.0)

        when {
            // Empty text only disables Done; any earlier errorMessage stays as it was.
            weight.isEmpty() -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        doneBtn = false,
                    )
                }
            }

            // toIntOrNull also returns null for text beyond the Int range, so very long digit
            // strings get the whole-number error here.
            weightInt == null -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Введите целое число",
                        doneBtn = false,
                    )
                }
            }

            weightInt > maxQuant.toInt() -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Такого количества нет в наличии",
                        doneBtn = false,
                    )
                }
            }

            // The minimum is minQuant after roundUp(0), or 0 when it is null.
            weightInt < (drum.minQuant.roundUp(0)?.toInt() ?: 0) -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Минимальное количество для заказа ${drum.minQuant.roundUp(0)?.toInt() ?: 0} шт",
                        doneBtn = false,
                    )
                }
            }

            (weightInt - (drum.minQuant.roundUp(0)?.toInt() ?: 0)) % (drum.step.roundUp(0)?.toInt() ?: 1) != 0 -> {
                // Accepted counts are the minimum plus whole steps: with minQuant 2 and step 2,
                // input 5 gives (5 - 2) % 2 = 1 and lands here, while 4 passes.
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Можно заказать количество, кратное ${drum.step.roundUp(0)?.toInt() ?: 1} шт",
                        doneBtn = false,
                    )
                }
            }

            else -> {
                // For piece input, selectedPosition is the piece count itself.
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = String.emptyString(),
                        doneBtn = true,
                        selectedPosition = weightInt,
                    )
                }
            }
        }
    }

    /**
     * Validates a piece count for goods sold by weight, turning the weight limits in drum into
     * pieces through dateRemains.avgWeight; a null or zero avgWeight is treated as 1.0.
     */
    private fun validateItemWeightBased(drum: Drum, weight: String) {
        val weightInt = weight.toIntOrNull()

        val maxQuantRaw = (drum.maxQuant ?: 100.0) / (dateRemains?.avgWeight?.takeIf { it != 0.0 } ?: 1.0)
        var maxQuant = maxQuantRaw.roundUp(0)?.toInt() ?: 1

        // Lowers the ceiling when the rounded count would weigh more than maxQuant, e.g. 4 pieces
        // of 0.3 weigh 1.2 against a limit of 1.0, so the ceiling becomes 3.
        if ((maxQuant * (dateRemains?.avgWeight ?: 1.0)).toFloat() > (drum.maxQuant ?: 100.0).toFloat()) {
            maxQuant -= 1
        }

        // divide with only a rounding mode keeps the scale of the dividend; BigDecimal(1.0) has
        // scale 0, so step 1.0 over avgWeight 0.3 rounds HALF_EVEN to 3. The result is then forced
        // to be at least 1.
        val min = BigDecimal((drum.step ?: 1.0))
            .divide(BigDecimal((dateRemains?.avgWeight?.takeIf { it != 0.0 } ?: 1.0)), RoundingMode.HALF_EVEN)
            .toFloat().roundFloat(0)?.toInt()?.coerceAtLeast(1) ?: 1

        when {
            weight.isEmpty() -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        doneBtn = false,
                    )
                }
            }

            weightInt == null -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Введите целое число",
                        doneBtn = false,
                    )
                }
            }

            weightInt > maxQuant -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Такого количества нет в наличии",
                        doneBtn = false,
                    )
                }
            }

            // The same min serves as both the minimum and the multiple, so with min 3 the inputs
            // 3, 6 and 9 pass while 7 fails the next check.
            weightInt < min -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Минимальное количество для заказа $min шт",
                        doneBtn = false,
                    )
                }
            }

            (weightInt - min) % min != 0 -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Можно заказать количество, кратное $min шт",
                        doneBtn = false,
                    )
                }
            }

            else -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = String.emptyString(),
                        doneBtn = true,
                        selectedPosition = weightInt,
                    )
                }
            }
        }
    }

    /**
     * Validates a weight in kilograms. stepInt holds the step in hundredths, e.g. step 0.5 becomes
     * 50; a null step falls back to 0.1.
     */
    private fun validateWeightBased(drum: Drum, weight: String) {
        val maxQuant = (drum.maxQuant ?: 100.0)

        val stepInt = ((drum.step ?: 0.1) * 100).roundUp(0)?.toInt() ?: 1

        // Input without a decimal point is taken as grams
        val weightDouble = if (weight.contains('.')) weight.toDoubleOrNull() ?: 0.0 else (weight.toDoubleOrNull() ?: 0.0) / 1000

        when {
            weight.isEmpty() -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        doneBtn = false,
                    )
                }
            }

            (weightDouble - (stepInt / 100f)) < 0 && (weightDouble < (drum.minQuant ?: 0.0)) -> {
                // Reached when the weight is below both one step and minQuant, e.g. step 0.5,
                // minQuant 1.0 and input 300 (0.3 kg). The step message then shows before the
                // minimum-weight one.
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Укажите вес кратный ${stepInt / 100f} кг",
                        doneBtn = false,
                    )
                }
            }

            weightDouble > maxQuant -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Такого количества нет в наличии",
                        doneBtn = false,
                    )
                }
            }

            // Here a null minQuant falls back to 1.0, while the check above falls back to 0.0.
            weightDouble < (drum.minQuant ?: 1.0) -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Минимальный вес для заказа ${drum.minQuant ?: 1.0} кг",
                        doneBtn = false,
                    )
                }
            }

            // isStepMismatch takes the BigDecimal remainder of the weight by stepInt / 100, e.g.
            // 1.5 % 0.5 = 0 passes while 1.3 % 0.5 = 0.3 is rejected.
            isStepMismatch(weightDouble, stepInt) -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = "Можно заказать количество, кратное ${stepInt / 100f} кг",
                        doneBtn = false,
                    )
                }
            }
            else -> {
                // selectedPosition carries the weight in tenths of a kilogram, truncated: 1.5 kg
                // becomes 15.
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = String.emptyString(),
                        doneBtn = true,
                        selectedPosition = (weightDouble * 10).toInt(),
                    )
                }
            }
        }
    }

    // step is given in hundredths of a kilogram
    private fun isStepMismatch(count: Double, step: Int): Boolean =
        BigDecimal.valueOf(count).setScale(10, RoundingMode.UP)
            .remainder(BigDecimal(step).divide(BigDecimal(100)))
            .compareTo(BigDecimal.ZERO) != 0

    /**
     * The weight hint asks for grams, matching validateWeightBased, which reads input without a
     * decimal point as grams.
     */
    private fun getInputHint(): String? =
        when {
            drum == null -> null
            else -> when (dateRemains?.inputType) {
                InputType.ITEM_BASED, InputType.ITEM_WEIGHT_BASED -> "Введите количество штук"
                InputType.WEIGHT_BASED -> "Введите вес в граммах"
                null -> null
            }
        }

    /**
     * Builds a (number, text) pair per input type and returns only its text; any missing value
     * along the way yields null.
     */
    private fun getAvailabilityText(): String? {
        return when {
            // Comparing with true also hides the text when showInStock is null.
            dateRemains?.showInStock != true -> null
            else -> (dateRemains?.quantity ?: return null).let { quantity ->
                when (dateRemains?.inputType) {
                    InputType.ITEM_BASED -> {
                        val quantityRounded = quantity.roundUp(0)?.toInt() ?: return@let null
                        Pair(quantityRounded, "В наличии $quantityRounded шт")
                    }

                    // The piece count is stock divided by average weight, e.g. 3.0 / 0.5 = 6
                    // pieces; a missing or non-positive avgWeight yields no text.
                    InputType.ITEM_WEIGHT_BASED -> {
                        val avgWeightRounded = dateRemains?.avgWeight ?: 0.0
                        if (avgWeightRounded <= 0.0) return@let null
                        val quantityPieces = ((quantity / (dateRemains?.avgWeight ?: 1.0)).roundUp(0)?.toInt()) ?: return@let null
                        Pair(quantityPieces, "В наличии $quantityPieces шт")
                    }

                    InputType.WEIGHT_BASED -> {
                        // Stock under one kilogram is shown in grams, e.g. 0.25 becomes 250 г;
                        // larger amounts are shown in kilograms via formatUpToTwoDecimals.
                        val weightText = if (quantity < 1) {
                            val quantityRounded = (quantity * 1000).roundUp(0)?.toInt() ?: 0
                            "$quantityRounded г"
                        } else {
                            "${quantity.formatUpToTwoDecimals()} кг"
                        }
                        Pair((quantity * 10).roundUp(0)?.toInt() ?: 0, "В наличии $weightText")
                    }

                    null -> null
                }
            }?.second
        }
    }

    fun onAction(action: SelectionEvent) {
        when (action) {
            SelectionEvent.Cancel -> {
                // Cancel clears only the error; the text and doneBtn are kept.
                stateFlow.update { stateFlow.value.copy(errorMessage = String.emptyString()) }
            }
            // Confirm clears the text and the error but leaves doneBtn and selectedPosition as
            // they were.
            SelectionEvent.Confirm -> {
                stateFlow.update {
                    stateFlow.value.copy(
                        errorMessage = String.emptyString(),
                        msgEditText = String.emptyString(),
                    )
                }
            }
            SelectionEvent.Dismiss -> {
                // Reset is sent only while the current input is accepted. It is launched in
                // viewModelScope because send suspends until the action is collected.
                if (stateFlow.value.doneBtn) {
                    viewModelScope.launch {
                        actionChannel.send(SelectionAction.Reset)
                    }
                }
            }
            is SelectionEvent.OnValueChangeTextCode -> {
                val drum = drum ?: return

                // Commas become dots so that decimal input typed with either separator is parsed
                // the same way.
                var weight = action.value.replace(',', '.')

                if (action.value.isNotNumeric()) return

                // A second decimal point is ignored
                if (stateFlow.value.msgEditText.contains(".")) {
                    // Applies only when the text got longer and now ends in a dot, e.g. "1.5"
                    // edited to "1.5." keeps "1.5".
                    if (weight.length > stateFlow.value.msgEditText.length) {
                        val lastSymbol = weight.lastOrNull()
                        if (lastSymbol == '.') {
                            weight = stateFlow.value.msgEditText
                        }
                    }
                }

                // Piece-based types drop all dots, so "12." is stored and validated as "12".
                if (dateRemains?.inputType == InputType.ITEM_BASED || dateRemains?.inputType == InputType.ITEM_WEIGHT_BASED) {
                    weight = weight.replace(".", String.emptyString())
                }

                // The text is stored before validation, so the field shows the normalized text
                // even when it is rejected.
                stateFlow.update {
                    stateFlow.value.copy(
                        msgEditText = weight,
                    )
                }

                when (dateRemains?.inputType) {
                    InputType.ITEM_BASED -> validateItemBased(drum, weight)
                    InputType.ITEM_WEIGHT_BASED -> validateItemWeightBased(drum, weight)
                    InputType.WEIGHT_BASED -> validateWeightBased(drum, weight)
                    null -> Unit
                }
            }
        }
    }

    /**
     * Replaces the whole state instead of copying it, so any earlier error, Done flag and
     * selection give way to the values passed here or to the defaults of ItemQuantityStates. Call
     * it after drum and dateRemains are set, since the hint and stock text read them.
     */
    fun refreshState() {
        stateFlow.update {
            ItemQuantityStates(
                headerText = "Введите количество",
                subText = getAvailabilityText(),
                msgEditText = "",
                msgEditHint = getInputHint(),
                errorMessage = "",
                clearFocused = false,
            )
        }
    }
}
