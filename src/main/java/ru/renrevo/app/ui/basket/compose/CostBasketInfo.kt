/*
 * Draws a full-width row with an accent-tinted icon and, 8 dp after it, a text description in 14
 * sp body style. The row is padded 16 dp at the sides and bottom and 24 dp at the top, and its
 * children are centred vertically.
 */
package ru.renrevo.app.ui.basket.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun CostBasketInfo(description: String, icon: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = AppColors.accent()
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Weight 1 gives the text all the width left after the icon and the gap, so a long
        // description wraps instead of pushing the row wider.
        Text(
            text = description,
            modifier = Modifier.weight(1f),
            style = AppTextStyleProvider.textStyle(AppTextStyles.Body(14.sp))
        )
    }
}
