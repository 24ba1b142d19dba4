/*
 * Shows a range filter entry in a list as Compose content with one editable upper-bound field and
 * a range slider. Both controls write into the item's mutable range properties. The adapter claims
 * list items of the solo-range type and inflates a Compose host binding. On each bind it first
 * pulls the stored current bounds back inside the allowed range, then sets the content. Typing a
 * value or moving the slider sets currentMax, recomputes the selected flag and reports the filter
 * to the listener, so the field and the slider share state through that one property object.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.core.extension.formatFloatShort
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

/**
 * Both the text path and the slider path report to this listener. They pass the Filter itself, and
 * its properties already hold the new bounds when it arrives.
 */
class FilterItemPropertiesSoloRangeBottomSheetDelegateAdapter(
    private val eventFilter: FilterChangeListener,
) : ViewBindingDelegate<FilterItemPropertiesSoloRangeBottomSheet>() {

    /**
     * Matches by the runtime type of the element at this position. Any other item type is left to
     * other delegates.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is FilterItemPropertiesSoloRangeBottomSheet
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Each bind sets fresh content on the same compose view. The remembered state inside is keyed,
     * so it resets when the filter or its bounds change.
     */
    override fun bind(
        item: FilterItemPropertiesSoloRangeBottomSheet,
        holder: ViewBindingDelegate.BindingHolder,
    ) = with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {

        // Moves an out-of-range lower bound back to min before composing, so the slider's initial
        // pair lies inside its range. For example, with min 10 and max 50, a currentMin of 5
        // becomes 10. The item itself is changed, so the correction outlasts this bind.
        if (item.properties.currentMin < item.properties.min || item.properties.currentMin > item.properties.max) {
            item.properties.currentMin = item.properties.min
        }

        // Applies the same rule to the upper bound. With min 10 and max 50, a currentMax of 80 or
        // of 3 becomes 50.
        if (item.properties.currentMax > item.properties.max || item.properties.currentMax < item.properties.min) {
            item.properties.currentMax = item.properties.max
        }

        composeView.setContent {
            RenreVoTheme {
                val focusManager = LocalFocusManager.current
                // A range with a single value dims the input row to 0.6 alpha and makes the text
                // field disabled and read-only.
                val isSliderDisabled = item.properties.min == item.properties.max

                // Создаем состояние с ключом по hashCode фильтра
                val isStart = remember(item.filter.hashCode()) { mutableStateOf(true) }

                // Текст верхнего поля, начальное значение — текущий максимум
                val textUpper = remember(item.properties.min, item.properties.currentMax) {
                    // The text is remembered with min and currentMax as keys. It resets to the
                    // formatted currentMax when either changes, and otherwise survives recomposition.
                    mutableStateOf(
                        item.properties.currentMax.let {
                            it.formatFloatShort()
                        }
                    )
                }

                Column(modifier = Modifier.padding(top = 20.dp)) {
                    Row(
                        modifier = Modifier
                            .alpha(if (!isSliderDisabled) 1f else 0.6f)
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // A weight of 1 lets the bordered input box fill the row's width that is
                        // left over.
                        Box(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .wrapContentWidth()
                                .weight(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .border(1.dp, subBorderColor(), RoundedCornerShape(12.dp))
                                .background(subBackgroundColor())
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(start = 16.dp),
                            ) {
                                Text(
                                    text = "до ",
                                    style = getStyleText(TextSize.Caption(14.sp)),
                                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                                )

                                // Верхнее поле: допускается не более одного десятичного разделителя
                                BasicTextField(
                                    value = textUpper.value,
                                    onValueChange = { newValue ->
                                        val newValueNew = newValue.replace(",", ".")
                                        val dotCount = newValueNew.count { it == '.' }
                                        if (dotCount <= 1) {
                                            // The raw input is stored with its commas. Commas are
                                            // replaced only for counting separators, so "12,5" is
                                            // accepted, while "1,5.2" counts two separators and is
                                            // dropped, keeping the previous text.
                                            textUpper.value = newValue

                                        }
                                    },
                                    modifier = Modifier
                                        .height(44.dp),
                                    textStyle = getStyleText(TextSize.Body(16.sp)),
                                    cursorBrush = Brush.verticalGradient(colorStops = arrayOf(0.0f to mediumGray, 1f to mediumGray)),
                                    singleLine = true,
                                    maxLines = 1,
                                    enabled = !isSliderDisabled,
                                    readOnly = isSliderDisabled,
                                    decorationBox = { innerTextField -> innerTextField() },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                                    keyboardActions = KeyboardActions(onDone = {
                                        applyRangeText(textUpper.value, item.filter, item.properties, eventFilter)
                                        textUpper.value = item.properties.currentMax.formatFloatShort()
                                        focusManager.clearFocus()
                                    }),
                                )
                            }
                        }
                    }
                    // The slider gets the full bounds and the current pair as its starting
                    // position. Its callback uses only the end value and ignores start and the
                    // third argument, so currentMin is never changed from here.
                    LabeledRangeSlider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        range = Pair(item.properties.min, item.properties.max),
                        initialRange = Pair(
                            item.properties.currentMin,
                            item.properties.currentMax,
                        ),
                        onValueChange = { start, end, _ ->

                            // При изменении слайдера обновляем верхнюю границу, текст поля и пересчитываем состояние выбора
                            item.properties.currentMax = end
                            textUpper.value = end.formatFloatShort()
                            item.properties.selected = item.properties.min != item.properties.currentMin ||
                                    item.properties.max != item.properties.currentMax

                            // Если это первый вызов (инициализация), пропускаем событие, иначе вызываем фильтр
                            if (isStart.value) {
                                // The first callback, while isStart is true, only clears the flag
                                // and sends no event. The flag is remembered per filter hash code,
                                // so a different filter bound to a reused holder gets a fresh
                                // flag.
                                isStart.value = false
                            } else {
                                eventFilter.onFilterSelected(item.filter)
                            }
                        },
                    )
                }
            }

        }
    }

    // applyRangeText для верхнего поля: разбирает введённое значение, ограничивает его диапазоном и сохраняет как текущий максимум
    private fun applyRangeText(
        text: String,
        item: Filter,
        properties: FilterProperty.RangeProperty,
        eventFilter: FilterChangeListener,
    ) {
        // Empty text changes nothing and sends no event. The done handler still rewrites the field
        // from currentMax afterwards, so clearing the field and pressing done brings back the
        // previous value.
        if (text.isNotEmpty()) {
            // Commas are read as decimal separators. Text that still fails to parse falls back to
            // max, so "abc" selects the whole upper range.
            val numericValue = text.replace(",", ".").toFloatOrNull() ?: properties.max
            // Clamps into the allowed range. With min 0 and max 100, "150" stores 100 and "-5"
            // stores 0.
            val validMax = numericValue.coerceIn(properties.min, properties.max)
            properties.currentMax = validMax
            // Selected is true when either bound differs from the full range. For example,
            // currentMax 80 with max 100 counts as selected, and 100 with currentMin at min does
            // not.
            properties.selected =
                properties.min != properties.currentMin || properties.max != properties.currentMax
            // Fires on every non-empty submit, even when the clamped value equals the previous
            // currentMax.
            eventFilter.onFilterSelected(item)
        }
    }

}
