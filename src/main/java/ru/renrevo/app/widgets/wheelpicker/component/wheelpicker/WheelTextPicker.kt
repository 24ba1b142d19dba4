/*
 * Shows a list of strings in a wheel picker. It chooses between an endless wheel and a fixed
 * wheel, and passes every argument through unchanged. Each item is drawn with plain BasicText. By
 * default the picker spans the screen width, is 240dp tall and shows 9 rows in one column.
 */
package ru.renrevo.app.widgets.wheelpicker.component.wheelpicker

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import ru.renrevo.app.widgets.wheelpicker.component.wheeldatepicker.LastAvailable
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.SideColumn

/**
 * Default size spans the full screen width at 240dp tall; lastAvailable defaults to an
 * LastAvailable built from startIndex.
 */
@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    items: List<String>,
    rowCount: Int = 9,
    columnCount: Int = 1,
    loop: Boolean = false,
    size: DpSize = DpSize(LocalConfiguration.current.screenWidthDp.dp, 240.dp),
    side: SideColumn = SideColumn.CENTER,
    background: Boolean = false,
    lastAvailable: LastAvailable = LastAvailable(startIndex),
    onSelectionChanged: (Int) -> Unit = {},
) {
    // Both branches forward the same arguments, so changing loop only changes which wheel
    // composable receives them.
    if (loop) {
        WheelPickerEndless(
            modifier = modifier,
            startIndex = startIndex,
            items = items,
            rowCount = rowCount,
            columnCount = columnCount,
            size = size,
            side = side,
            background = background,
            lastAvailable = lastAvailable,
            onSelectionChanged = onSelectionChanged,
            itemContent = { text -> BasicText(text = text) }
        )
    } else {
        // This is the non-looping branch. Its itemContent lambda matches the endless branch, so
        // items look the same in both.
        WheelPickerFixed(
            modifier = modifier,
            startIndex = startIndex,
            items = items,
            rowCount = rowCount,
            columnCount = columnCount,
            size = size,
            side = side,
            background = background,
            lastAvailable = lastAvailable,
            onSelectionChanged = onSelectionChanged,
            itemContent = { text -> BasicText(text = text) }
        )
    }
}
