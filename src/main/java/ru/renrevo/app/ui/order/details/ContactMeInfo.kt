/*
 * Draws a one-line contact row: a rounded, outlined field with a contact icon and, when given, the
 * name, then an optional tappable action icon. The field takes whatever width the action icon
 * leaves. The two flags decide whether the action icon appears and which drawable it uses. The
 * single onClick callback fires only from that icon, whichever drawable is shown.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import resources.Drawables

@Composable
fun ContactMeInfo(
    name: String?,
    canCancel: Boolean,
    isRequestAgain: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes this field fill the width left after the trailing icon, so a long name
        // is cut with an ellipsis instead of pushing the icon out of the row.
        Row(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 40.dp)
                .border(1.dp, AppColors.accent(), RoundedCornerShape(12.dp))
                .background(AppColors.fieldBackground(), RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = Drawables.contact),
                contentDescription = null,
                tint = AppColors.accent(),
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
            )
            Spacer(
                modifier = Modifier
                    .size(8.dp)
            )
            // With a null name the field shows only the icon and spacer, still centred and at
            // least 40dp tall.
            name?.let {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    text = name,
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Body(16.sp)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // canCancel wins when both flags are true: the cancel drawable is shown, and onClick gets
        // no hint of which action was meant.
        if (isRequestAgain || canCancel) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
            )
            // Clip comes before clickable so the ripple stays inside the rounded corners. Padding
            // after clickable grows the touch area to 20 + 2×10 = 40dp, matching the field's
            // minimum height.
            Icon(
                painter = if (canCancel) painterResource(id = Drawables.cancel) else painterResource(
                    id = Drawables.requestAgain
                ),
                contentDescription = null,
                tint = AppColors.actionIconTint(),
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClick() }
                    .padding(10.dp)
                    .size(20.dp)
            )
        }
    }
}
