package ru.renrevo.app.ui.promotions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

@Composable
fun PromotionsTitle(onClickSearch: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // Centered across the full width, so the title stays centered regardless of the
        // end-aligned icon.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.promotions),
            style = getStyleText(TextSize.Regular(16.sp))
        )

        // The 36dp box minus 8dp padding on each side leaves a 20dp glyph (36 - 2*8).
        Icon(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(36.dp)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClickSearch() }
                .padding(8.dp),
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = subText1Color()
        )
    }
}
