/*
 * Shows a basket notice with a replacement date and a button to act on it, drawn in Compose inside
 * a RecyclerView row. The delegate takes ReplaceDateItem entries and, on bind, passes the item's
 * date to a private composable. A button press sends that same date back, and the adapter hands it
 * to the listener's replaceDate.
 */
package ru.renrevo.app.ui.basket.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegates.BaseDelegateAdapter
import java.time.LocalDate
import java.time.LocalDateTime
import res.R
import ru.renrevo.app.core.extension.toDisplayText
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStyle
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextStyleSpec
import ru.renrevo.common.ui.core.cardBackgroundColor
import ru.renrevo.common.ui.core.textStyle

/**
 * onClickReplaceDate gets the button presses from every row this delegate binds.
 */
class ReplaceDateDelegateAdapter(
    val onClickReplaceDate: ReplaceDateListener
) : BaseDelegateAdapter<ReplaceDateItem>() {

    /**
     * Matches by runtime type only, and position must be a valid index into items.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ReplaceDateItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Binds to the existing row view instead of inflating a new one, and setContent swaps out the
     * old composition, so a reused row shows the current item's date.
     */
    override fun onBind(item: ReplaceDateItem, holder: ViewHolder) {
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            AppTheme {
                ReplaceDateDelegateAdapterCompose(item.date) {
                    onClickReplaceDate.replaceDate(it)
                }
            }
        }
    }
}

/**
 * The date passed in both fills the message and is the value given to clickAction, so the user
 * acts on exactly the date shown.
 */
@Composable
private fun ReplaceDateDelegateAdapterCompose(
    date: LocalDate,
    clickAction: (LocalDate) -> Unit
) {
    val context: Context = LocalContext.current
    // padding comes before background in the chain, so the rounded card sits 16dp inside the row's
    // edges instead of filling them.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(16.dp)
            .background(
                color = cardBackgroundColor(),
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The current time is read again on each recomposition and passed to toDisplayText as
            // its reference moment, then placed into the format string.
            Text(
                text = context.getString(
                    R.string.basket_replace_date_message,
                    date.toDisplayText(context, false, LocalDateTime.now())
                ),
                style = textStyle(TextStyleSpec.Custom(14.sp)),
                modifier = Modifier.padding(16.dp),
            )
            // The button state is remembered as Enabled and nothing here changes it, so the button
            // stays pressable. heightIn comes before padding, so its 48dp minimum includes the
            // 16dp bottom padding.
            ActionButton(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .fillMaxWidth(),
                text = stringResource(R.string.basket_replace_date_action),
                onClick = {
                    clickAction.invoke(date)
                },
                buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) },
                style = ActionButtonStyle.Primary()
            )
        }
    }
}
