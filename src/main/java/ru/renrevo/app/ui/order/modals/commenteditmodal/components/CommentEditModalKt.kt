/*
 * Renders the body of a comment action sheet: a top bar, then two full-width rows, one for editing
 * and one for deleting, with 16 dp spacers around them. The composable holds no state. Each row
 * only passes its tap to the matching callback, so the caller decides what edit and delete do and
 * whether the sheet closes.
 */
package ru.renrevo.app.ui.order.modals.commenteditmodal.components

import app.res.DrawableIds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.textStyle

@Composable
internal fun CommentEditModal(
    onClickEdit: () -> Unit,
    onCLickDelete: () -> Unit,
) {
    Column(modifier = Modifier) {
        Spacer(modifier = Modifier.size(16.dp))
        TopBarBottomSheet(text = null, clickClose = {})
        Spacer(modifier = Modifier.size(16.dp))
        // The clickable modifier comes before padding, so the 16 dp padding sits inside the tap
        // area and the whole padded row responds; reversing the order would shrink the target to
        // the icon and label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    onClickEdit()
                }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The icon has no content description because the label beside it already names the
            // action for accessibility services.
            Icon(
                painter = painterResource(DrawableIds.ic_edit),
                contentDescription = null,
                tint = mainTextColor()
            )
            // The label is the Russian word for edit.
            Text(
                text = "Изменить",
                style = textStyle(TextSize.TextSizeP(16.sp))
            )
        }
        // This row uses the same layout and modifier order as the edit row, so both tap targets
        // are the same size; a tap here calls onCLickDelete.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    onCLickDelete()
                }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            Icon(
                painter = painterResource(DrawableIds.ic_delete),
                contentDescription = null,
                tint = mainTextColor()
            )
            // The label is the Russian word for delete.
            Text(
                text = "Удалить",
                style = textStyle(TextSize.TextSizeP(16.sp))
            )
        }
        // This spacer matches the top one, leaving 16 dp below the last row.
        Spacer(modifier = Modifier.size(16.dp))
    }
}
