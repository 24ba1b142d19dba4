/*
 * Renders one list row with a title, an optional info icon and a switch, drawn in Compose inside a
 * view-binding holder that also has a divider. The delegate claims every SwitchInfoViewItem
 * position and inflates ComposeWithDividerBinding for new holders. On each bind it replaces the
 * Compose content and sets the divider's visibility. Taps on the icon and the switch go to the two
 * nullable constructor listeners, and both are ignored while the item is disabled.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapter.ViewBindingDelegate
import app.res.DrawableIds
import app.ui.binding.ComposeWithDividerBinding
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * The switch handler casts item.item to T without a runtime check before passing it to
 * itemSwitchListener; a null listener makes the matching tap do nothing.
 */
class TitleSwitchInfoDelegateAdapter<T>(private val itemSwitchListener: ItemActivationListener<T>?,
                                        private val infoListener: InfoListener?) :
    ViewBindingDelegate<SwitchInfoViewItem<T>>() {

    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean {
        // The star projection is needed because T is erased at runtime, so any SwitchInfoViewItem
        // matches whatever its payload type.
        return items[position] is SwitchInfoViewItem<*>
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeWithDividerBinding {
        // Passing false leaves attaching the inflated view to its parent to the caller.
        return ComposeWithDividerBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: SwitchInfoViewItem<T>, holder: BindingHolder) {
        // Binds to the holder's existing root view instead of inflating again, so the views
        // reached here are the ones createBinding made.
        val binding = ComposeWithDividerBinding.bind(holder.containerView)
        // Each bind replaces the whole composition, so state created inside belongs to the item
        // being bound now.
        binding.composeView.setContent {
            // Keyed on item.isChecked, so a rebind with a new value resets the state. With auto
            // change a tap writes it; otherwise the switch shows item.isChecked until the item is rebound.
            val isChecked = remember(item.isChecked) { mutableStateOf(item.isChecked) }
            RenreVoTheme {
                item.run {
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth()
                            .alpha(if (isDisabled) 0.5f else 1f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.padding(start = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = title,
                                style = getStyleText(TextSize.Custom(titleTextSize.sp))
                            )
                            // The icon and its spacer appear only when info is non-null; the
                            // captured text is what onInfoShown receives.
                            info?.let { infoText ->
                                Spacer(modifier = Modifier.width(32.dp))
                                Image(
                                    painterResource(DrawableIds.infoIcon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(16.dp)
                                        .noRippleClickable(enabled = true, onClick = {
                                            if (isDisabled.not()) {
                                                infoListener?.onInfoShown(infoText)
                                            }
                                        }),
                                )
                            }
                        }
                        SwitchRenreVo(
                            checked = isChecked.value,
                            onCheckedChange = {
                                if (isDisabled.not()) {
                                    // Without auto change the listener gets the state the switch is leaving
                                    if (isAutoChangeState) {
                                        // Writing the state here is the only place the switch
                                        // changes on its own before a rebind.
                                        isChecked.value = it
                                        itemSwitchListener?.onItemActivated(item.item as T,
                                            isActivated = it)
                                    } else {
                                        // Example: the switch is off and is tapped, so it is true;
                                        // the listener gets isActivated = false, and the switch
                                        // stays off until the item is rebound.
                                        itemSwitchListener?.onItemActivated(item.item as T,
                                            isActivated = !it)
                                    }
                                }
                            })
                    }
                }
            }
        }
        // GONE also removes the space the divider takes, not just its drawing.
        binding.divider.visibility = if (item.isShowDivider) View.VISIBLE else View.GONE
    }
}
