/*
 * Shows a loading spinner centred in all of the space left inside the given scaffold padding.
 */
package payments.presentation.profilepaymentmethod.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProgressLoading(paddingValues: PaddingValues) {
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The suppression covers the fixed literal sizes below: a 48 dp indicator with 16 dp of
        // vertical padding around it.
        @Suppress("MagicNumber")
        CircularProgressIndicator(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .size(48.dp),
        )
    }
}
