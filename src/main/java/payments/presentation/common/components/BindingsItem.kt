/*
 * Renders one row for a binding: an optional logo, a label that takes the remaining width, an
 * optional outlined reward badge, and a trailing control chosen by BindingEditMode. The mode
 * decides whether the row ends with nothing, with a tappable edit icon that calls onClick, or with
 * a round selection indicator. That indicator is drawn by CircleSelectButton from the mode's
 * enabled and selected flags.
 */
package payments.presentation.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.toTextStyle

@Composable
fun BindingsItem(
    modifier: Modifier = Modifier,
    logo: Int?,
    reward: String?,
    label: String?,
    bindingEditMode: BindingEditMode,
    onClick: () -> Unit = {}
) {
    // The label's weight of 1f takes all leftover width, which pushes the badge and the trailing
    // control to the row's end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null logo no image is drawn, but the 12dp spacer below still runs, so the label
        // stays indented.
        if (logo != null) {
            Image(
                painter = painterResource(logo),
                contentDescription = null
            )
        }
        Spacer(Modifier.width(12.dp))
        // A null label becomes empty text and keeps its weighted slot, so the trailing items stay
        // right-aligned.
        Text(
            modifier = Modifier.weight(1f),
            text = label.orEmpty(),
            style = AppTextStyles.TitleTextStyle(fontSize = 16.sp).toTextStyle()
        )
        Spacer(Modifier.width(8.dp))
        // The badge and its 8dp spacer appear only when reward is non-null.
        reward?.let {
            Text(
                text = it,
                modifier = Modifier
                    .border(1.dp, AppColors.neutral(), RoundedCornerShape(12.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = AppTextStyles.BodyTextStyle2(fontSize = 12.sp).toTextStyle()
            )
            Spacer(Modifier.width(8.dp))
        }
        // ReadOnly and any other mode not matched below add nothing after the badge.
        when (bindingEditMode) {
            BindingEditMode.ReadOnly -> Unit

            // onClick is used only here, not on the whole row. Because clickable comes after
            // padding, the 8dp side margins are not part of the tap area.
            BindingEditMode.Editable -> {
                Image(
                    painter = painterResource(Drawables.edit),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clickable { onClick() }
                )
            }

            is BindingEditMode.BindingItemState -> {
                Spacer(Modifier.width(8.dp))

                CircleSelectButton(
                    bindingEditMode.enabled,
                    bindingEditMode.selected
                )

                Spacer(Modifier.width(8.dp))
            }

            else -> Unit
        }
    }
}

/**
 * The 20dp disc takes the accent colour only when it is both selected and enabled; otherwise it is
 * neutral. The surface-coloured inner dot then leaves a ring: 0.5dp per side when unselected (19dp
 * inner) and 5dp when selected (10dp inner). A selected but disabled button therefore shows a
 * thick neutral ring.
 */
@Composable
private fun CircleSelectButton(
    enabled: Boolean = true,
    selected: Boolean,
    selectedColor: Color = AppColors.accent(),
    unselectedColor: Color = AppColors.neutral(),
) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(if (selected && enabled) selectedColor else unselectedColor),
        contentAlignment = Alignment.Center
    ) {
        // A smaller inner dot leaves a thicker ring of the outer colour when selected
        Box(
            modifier = Modifier
                .size(if (selected) 10.dp else 19.dp)
                .clip(CircleShape)
                .background(AppColors.surface())
        )
    }
}
