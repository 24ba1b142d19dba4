/*
 * Shows a numeric range filter as one list item: a Compose host view holds two decimal text fields
 * ("from" and "to") and a labeled range slider, all tied to one FilterProperty.RangeProperty. bind
 * first pulls the stored currentMin and currentMax back into [min, max], then builds the UI. Typed
 * text is committed only when the keyboard Done action runs applyTextRange. Slider moves write the
 * property directly and update both fields. Both paths change the shared RangeProperty in place,
 * recompute its selected flag and report the owning Filter to the FilterChangeListener.
 */
package ru.renrevo.app.ui.catalog.newfilter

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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.core.extension.formatFloatShort
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.common.ui.core.TextSize
import androidx.compose.ui.graphics.Color
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.styleText
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

/**
 * Delegate for FilterItemPropertiesRangeBottomSheet items. eventFilter gets
 * onFilterSelected(filter) after a committed text change and after every slider change except the
 * first.
 */
class FilterItemPropertiesRangeBottomSheetDelegateAdapter(
    private val eventFilter: FilterChangeListener
) : ViewBindingDelegate<FilterItemPropertiesRangeBottomSheet>() {

    /**
     * Commits both text fields at once. Commas become dots, so "12,5" parses as 12.5, and text
     * that does not parse falls back to the matching bound. Both values are clamped into [min,
     * max] and swapped if they are reversed. Example with min 0 and max 100: lower "80" and upper
     * "20" store 20..80, and lower "150" clamps to 100.
     */
    private fun applyTextRange(
        lowerText: String,
        upperText: String,
        filter: Filter,
        properties: FilterProperty.RangeProperty,
        eventFilterListener: FilterChangeListener
    ) {
        // If either field is empty, nothing is stored and the listener is not called, while the
        // typed text stays on screen.
        if (lowerText.isNotEmpty() && upperText.isNotEmpty()) {
            // Text that has no number in it, such as ".", falls back to properties.min here and to
            // properties.max on the next line.
            val valueFromTextMin = lowerText.replace(",", ".").toFloatOrNull() ?: properties.min
            val valueFromTextMax = upperText.replace(",", ".").toFloatOrNull() ?: properties.max
            val calculatedMin = valueFromTextMin.coerceIn(properties.min, properties.max)
            val calculatedMax = valueFromTextMax.coerceIn(properties.min, properties.max)
            // A reversed pair is swapped rather than rejected, so currentMin <= currentMax always
            // holds after a text commit.
            if (calculatedMin > calculatedMax) {
                properties.currentMin = calculatedMax
                properties.currentMax = calculatedMin
            } else {
                properties.currentMin = calculatedMin
                properties.currentMax = calculatedMax
            }

            // The filter counts as selected only when at least one end differs from its limit.
            // Committing exactly 0..100 on a 0..100 property clears selection.
            properties.selected = properties.min != properties.currentMin || properties.max != properties.currentMax
            // The listener is notified on every Done with both fields non-empty, even when the
            // stored values did not change.
            eventFilterListener.onFilterSelected(filter)
        }
    }

    /**
     * Claims the position only when the item at that index is a
     * FilterItemPropertiesRangeBottomSheet.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is FilterItemPropertiesRangeBottomSheet
    }

    /**
     * Inflates without attaching to parent (attachToRoot is false), as a list adapter expects.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Runs on each (re)bind of a holder, so the clamping below and setContent repeat for every
     * item shown in a recycled view.
     */
    override fun bind(item: FilterItemPropertiesRangeBottomSheet, holder: BindingHolder) {
        // Binds to the existing view held by the holder rather than inflating a new one.
        val binding = CatalogGridAllRecommendationBinding.bind(holder.containerView)
        // Repairs an out-of-range stored lower value before composing. Both below min and above
        // max reset to min, so currentMin -5 or 120 on a 0..100 property becomes 0.
        if (item.properties.currentMin < item.properties.min || item.properties.currentMin > item.properties.max) {
            item.properties.currentMin = item.properties.min
        }
        // Same repair for the upper value, which always resets to max: 120 or -5 become 100.
        if (item.properties.currentMax > item.properties.max || item.properties.currentMax < item.properties.min) {
            item.properties.currentMax = item.properties.max
        }
        // setContent replaces whatever a recycled view showed for a previous item.
        binding.composeView.setContent {
            RenreVoTheme {
                // Used after Done to drop focus, which hides the keyboard.
                val focusManager = LocalFocusManager.current
                // When min equals max there is nothing to choose. Both fields become disabled and
                // read-only, and the input row is dimmed to 0.6 alpha.
                val isEqualsRangeValues = (item.properties.min == item.properties.max)
                val enabledRangeV = !isEqualsRangeValues
                // Flag that suppresses the first slider callback. It is keyed on the filter's
                // hashCode, so a filter with a different hash gets a fresh flag.
                val isStart = remember(item.filter.hashCode()) { mutableStateOf(true) }
                // The text states hold uncommitted typing. They are re-created from the formatted
                // current value only when the bound or the current value read at composition
                // changes, and the slider overwrites them.
                val textLower = remember(item.properties.min, item.properties.currentMin) { mutableStateOf(item.properties.currentMin.formatFloatShort()) }
                val textUpper = remember(item.properties.max, item.properties.currentMax) { mutableStateOf(item.properties.currentMax.formatFloatShort()) }
                // Slider-side copies of the range, clamped into [min, max] and re-created only
                // when a bound changes. The slider callback keeps them in step with the stored
                // values.
                val lineBarLower =
                    remember(item.properties.min) { mutableStateOf(item.properties.currentMin.coerceIn(minimumValue = item.properties.min, maximumValue = item.properties.max)) }
                val lineBarUpper =
                    remember(item.properties.max) { mutableStateOf(item.properties.currentMax.coerceIn(minimumValue = item.properties.min, maximumValue = item.properties.max)) }

                Column(
                    modifier = Modifier.padding(top = 20.dp),
                ) {
                    // Equal-weighted boxes split the row's width between the lower and upper
                    // fields.
                    Row(
                        modifier = Modifier.alpha(if (enabledRangeV) 1f else 0.6f).fillMaxWidth().padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Textfield для ввода значения min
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
                                modifier = Modifier.padding(start = 16.dp)
                            ) {
                                Text(
                                    text = "от ",
                                    style = styleText(TextSize.TextSizeCapA(14.sp)),
                                    modifier = Modifier.padding(top = 12.dp, end = 8.dp, bottom = 12.dp)
                                )

                                val focusRequester = remember { FocusRequester() }
                                // Lower field. An edit is accepted only if the text has at most
                                // one separator, counting commas and dots together, so "1,2.3" is
                                // rejected. Other characters are not filtered here. Both cursor
                                // brush stops are transparent, so no cursor is drawn.
                                BasicTextField(
                                    value = textLower.value,
                                    onValueChange = {
                                                    if (it.replace(",", ".").count { letter -> letter == '.' } <= 1) {
                                                        textLower.value = it }
                                    },
                                    enabled = enabledRangeV,
                                    readOnly = isEqualsRangeValues,
                                    modifier = Modifier.height(44.dp).focusRequester(focusRequester),
                                    textStyle = styleText(TextSize.TextSizeQ(16.sp)),
                                    cursorBrush = Brush.verticalGradient(
                                        0f to Color.Transparent,
                                        1f to Color.Transparent
                                    ),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Decimal
                                    ),
                                    keyboardActions = KeyboardActions( onDone = {
                                        applyTextRange(
                                            lowerText = textLower.value,
                                            upperText = textUpper.value,
                                            filter = item.filter,
                                            properties = item.properties,
                                            eventFilterListener = eventFilter
                                        )
                                        focusManager.clearFocus()
                                    }),
                                    singleLine = true,
                                    decorationBox = { innerTextField ->
                                        innerTextField()
                                    }
                                )
                            }

                        }

                        // Textfield для ввода значения max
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
                                modifier = Modifier.padding(start = 16.dp)
                            ) {
                                Text(
                                    "до ",
                                    style = styleText(TextSize.TextSizeCapA(14.sp)),
                                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                                )

                                // Upper field, with the same separator rule and hidden cursor as
                                // the lower one. Done in either field commits both texts through
                                // applyTextRange, so editing only one field still stores the
                                // other's current text.
                                BasicTextField(
                                    value = textUpper.value,
                                    onValueChange = {
                                        if (it.replace(",", ".").count { letter -> letter == '.' } <= 1) {
                                            textUpper.value = it }
                                    },
                                    enabled = enabledRangeV,
                                    readOnly = isEqualsRangeValues,
                                    modifier = Modifier.height(44.dp),
                                    textStyle = styleText(TextSize.TextSizeQ(16.sp)),
                                    cursorBrush = Brush.verticalGradient(
                                        0f to Color.Transparent,
                                        1f to Color.Transparent
                                    ),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Decimal
                                    ),
                                    keyboardActions = KeyboardActions( onDone = {
                                        applyTextRange(
                                            lowerText = textLower.value,
                                            upperText = textUpper.value,
                                            filter = item.filter,
                                            properties = item.properties,
                                            eventFilterListener = eventFilter
                                        )
                                        focusManager.clearFocus()
                                    }),
                                    singleLine = true,
                                    decorationBox = { innerTextField ->
                                        innerTextField()
                                    }
                                )
                            }

                        } // Textfield для ввода значения max
                    }

                    // Слайдер от и до
                    LabeledRangeSlider(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        range = Pair(item.properties.min, item.properties.max),
                        initialRange = Pair(item.properties.currentMin, item.properties.currentMax),
                        onValueChange = { start: Float, end: Float, _ ->
                            textLower.value = start.coerceIn(item.properties.min, item.properties.max).formatFloatShort()
                            textUpper.value = end.coerceIn(item.properties.min, item.properties.max).formatFloatShort()
                            if (end < start) {
                                // If the handles cross (end < start), the stored lower value falls
                                // back to min and the upper to max, so the property becomes the
                                // full range. The fields above still show the clamped crossed
                                // values. Example on 0..100 with start 70 and end 30: the fields
                                // read 70 and 30, but 0..100 is stored and selected becomes false.
                                item.properties.currentMin = item.properties.min
                                lineBarLower.value = item.properties.min
                            } else {
                                // Without crossing, the raw start is stored unclamped, while the
                                // field shows the clamped value.
                                item.properties.currentMin = start
                                lineBarLower.value = start
                            }
                            if (start > end) {
                                // Mirror of the crossing case for the upper end. Both branches
                                // fire together, since end < start and start > end are the same
                                // condition.
                                item.properties.currentMax = item.properties.max
                                lineBarUpper.value = item.properties.max
                            } else {
                                // The end value is stored as is. Selection is then recomputed
                                // exactly as in applyTextRange, and the listener is called on
                                // every later callback, including drags that land back on the full
                                // range.
                                lineBarUpper.value = end
                                item.properties.currentMax = end
                            }
                            item.properties.selected =
                                (item.properties.min != item.properties.currentMin || item.properties.max != item.properties.currentMax)

                            // Первый вызов пропускается, слушатель уведомляется только при последующих изменениях
                            if (isStart.value) isStart.value = false
                            else eventFilter.onFilterSelected(item.filter)
                        }
                    )
                }
            }
        }

    }
}
