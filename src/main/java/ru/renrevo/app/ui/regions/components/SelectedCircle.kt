package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.AppColors

@Composable
fun SelectedCircle(
    isSelected: Int,
    isSelectedIndex: Int
) {
    // An item counts as selected only when both indices are equal.
    Box(
        modifier = Modifier
            .padding(start = 16.dp)
            .size(20.dp)
            .clip(CircleShape)
            .background(
                if (isSelected == isSelectedIndex)
                    AppColors.selectedCircle()
                else
                    AppColors.unselectedCircle()
            ),
        contentAlignment = Alignment.Center,
    ) {
        // In the 20dp circle, the dot is 8dp when selected, leaving a 6dp ring, and 16dp
        // otherwise, leaving a 2dp ring.
        Box(
            modifier = Modifier
                .size(if (isSelected == isSelectedIndex) 8.dp else 16.dp)
                .clip(CircleShape)
                .background(AppColors.selectedDot())
        )
    }
}
