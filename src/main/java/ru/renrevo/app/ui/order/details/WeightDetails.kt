/*
 * Shows the order's total weight under a title, choosing kilograms or grams based on its size so
 * that small weights avoid a leading zero.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.StringRes
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.appTextStyle

@Composable
fun WeightDetails(totalWeight: Double) {
    // Weights under one kilogram are shown in grams
    val weightMsg = if (totalWeight >= 1) {
        // The comparison is >= 1, so a weight of exactly 1.0 takes this kilograms branch,
        // formatted to at most three decimals; for example, 2.5 stays 2.5.
        stringResource(StringRes.weight_kilograms_format, totalWeight.formatUpToThreeDecimals())
    } else {
        // The value is converted to grams by multiplying by 1000, so 0.35 becomes 350.0 and is
        // formatted to at most two decimals; zero and negative weights also take this branch.
        stringResource(StringRes.weight_grams_format, (totalWeight*1000.0).formatUpToTwoDecimals())
    }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(StringRes.order_weight_title),
            modifier = Modifier,
            style = appTextStyle(AppTextStyles.Body(16.sp))
        )
        Text(
            text = weightMsg,
            modifier = Modifier.padding(top = 4.dp),
            style = appTextStyle(AppTextStyles.Header(20.sp))
        )
    }
}
