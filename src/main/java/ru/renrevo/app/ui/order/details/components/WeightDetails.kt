/*
 * Shows a weight title above the total weight, switching the display unit at one kilogram.
 */
package ru.renrevo.app.ui.order.details.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.common.ui.core.AppTextStyles as TextStyleType
import ru.renrevo.common.ui.core.textStyle

@Composable
fun WeightDetails(
    totalWeight: Double,
) {
    // Values of 1.0 and above use the kilogram format with up to three decimals. Smaller values
    // are multiplied by 1000 and use the gram format with up to two decimals, so 0.25 becomes 250
    // grams and 1.0 stays in kilograms.
    val weightText = if (totalWeight >= 1.0) {
        stringResource(
            id = MainResourceIds.weight_kg_format,
            totalWeight.formatUpToThreeDecimals()
        )
    } else {
        stringResource(
            id = MainResourceIds.weight_g_format,
            (totalWeight * 1000).formatUpToTwoDecimals()
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            stringResource(id = MainResourceIds.weight_title),
            style = textStyle(TextStyleType.Title(16.sp))
        )
        // The weight value sits 4 dp below the title in the 20 sp accent style.
        Text(
            text = weightText,
            style = textStyle(TextStyleType.AccentTextStyle(20.sp)),
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
