/*
 * Stacks the basket totals in a fixed order: payable sum, kgl info, then weight details, with 16dp
 * gaps between them. Each child gets one field of TotalInfoUi.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.AppResources
import ru.renrevo.app.ui.order.details.components.KglInfoRender
import ru.renrevo.app.ui.order.details.components.WeightDetails
import ru.renrevo.app.ui.order.view.components.TotalPayable

@Composable
internal fun BasketTotalInfoItem(state: TotalInfoUi) {
    Column(modifier = Modifier) {
        TotalPayable(state.payInfo)
        Spacer(modifier = Modifier.height(16.dp))
        // The kgl block takes its label resource from AppResources along with the total and the
        // detail from the state.
        KglInfoRender(
            AppResources.MainResourceIds.kglInfo,
            state.totalKgl,
            state.kglInfo,
        )
        Spacer(modifier = Modifier.height(16.dp))
        WeightDetails(state.totalWeight)
    }
}
