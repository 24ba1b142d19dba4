/*
 * Draws the carousel info modal in Compose: a top bar, an optional title row with an optional
 * icon, an optional description and a full-width confirm button. carouselInfoModal only forwards
 * its arguments to the private renderCarouselInfoModal. onClick reaches the button unchanged, so
 * the host decides what confirming does.
 */
package ru.renrevo.app.ui.carousel.modal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun carouselInfoModal(
    modifier: Modifier = Modifier,
    title: String?,
    description: String?,
    iconUrl: String?,
    onClick: () -> Unit,
) = renderCarouselInfoModal(
    modifier = modifier,
    title = title,
    description = description,
    iconUrl = iconUrl,
    onClick = onClick,
)

@Composable
private fun renderCarouselInfoModal(
    modifier: Modifier = Modifier,
    title: String?,
    description: String?,
    iconUrl: String?,
    onClick: () -> Unit,
) = Box(modifier = modifier.fillMaxWidth()) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        TopBarBottomSheet(
            modifier = Modifier.padding(top = 8.dp),
            null,
            clickClose = { }
        )
        // The whole row, icon included, exists only when title is non-null, so an iconUrl without
        // a title is never drawn.
        title?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    style = getStyleText(TextSize.Title(20.sp)),
                )
                // Coil loads the image asynchronously from the URL into a 24dp square, cropped to
                // fill it, placed 4dp to the right of the title.
                iconUrl?.let {
                    AsyncImage(
                        modifier = Modifier.size(size = 24.dp),
                        model = it,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        // Drawn independently of title, so a description alone still shows below the top bar, with
        // 8dp of top padding instead of the title's 16dp.
        description?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                text = it,
                style = getStyleText(TextSize.Body(16.sp)),
            )
        }

        // Remembered so the Enabled state survives recomposition. Nothing in this function changes
        // it.
        var state = remember { mutableStateOf(ActionButtonStates.Enabled) }

        // Modifier order matters here. The 16dp vertical padding sits outside the 48dp minimum
        // height, so the button area takes at least 16 + 48 + 16 = 80dp. The horizontal padding
        // comes after fillMaxWidth, which insets the button 16dp from each edge of the full width.
        ActionButtonText(
            text = "Понятно",
            onClick = onClick,
            state = state,
            mode = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.L),
            modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
    }
}
