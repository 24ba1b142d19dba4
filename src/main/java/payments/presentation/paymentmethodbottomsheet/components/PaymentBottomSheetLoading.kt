/*
 * Draws a skeleton of the payment method sheet. It shows the real sheet title, four 32 dp
 * placeholder rows and one taller 44 dp placeholder block. Each block is a rounded box in the
 * placeholder colour with customBrush applied. The brush width comes from the host view's width in
 * pixels.
 */
package payments.presentation.paymentmethodbottomsheet.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.R
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors

@Composable
fun PaymentBottomSheetLoading() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close handler is empty, so the close control does nothing while this skeleton is
        // shown.
        TitleBottomSheet(
            modifier = Modifier.padding(16.dp),
            title = stringResource(R.string.payment_method_title),
            onClose = {}
        )
        Spacer(modifier = Modifier.height(16.dp))
        // it runs from 0 to 3: rows 0, 1 and 2 are followed by a divider, and row 3 by a 12 dp
        // spacer, so no divider follows the last row.
        repeat(4) {
            // customBrush gets the view's pixel width minus 32 as a float; for example, 1080 gives
            // 1048.0.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.placeholder())
                    .customBrush((LocalView.current.width - 32).toFloat())
            )
            if (it < 3) Divider(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                color = AppColors.divider()
            )
            else Spacer(modifier = Modifier.height(12.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
        // This block is taller than the rows (44 dp against 32 dp) and uses the same width-based
        // brush.
        Box(
            modifier = Modifier
                .height(44.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.placeholder())
                .customBrush((LocalView.current.width - 32).toFloat())
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
