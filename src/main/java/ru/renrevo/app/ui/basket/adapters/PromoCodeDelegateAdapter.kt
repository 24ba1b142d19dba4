/*
 * Shows a promo-code input row as one list entry, hosting Compose content inside an inflated view
 * binding. On each bind, the item's basket state is read and mapped to the visual state of the
 * edit field. The same state picks the trailing action: a remove button when a promo is applied, a
 * spinner while loading, and otherwise an apply button. The apply button passes the typed text to
 * the listener. The typed text is read from and written back to the item rather than held in the
 * composition. When the item's promo code has a subtitle, a card below the row shows its title and
 * subtitle text.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import ru.renrevo.app.widgets.EditTextCell
import ru.renrevo.app.widgets.EditTextState
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.toTextStyle
import ru.renrevo.core.model.error.ApiFailure
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegates.BaseDelegateAdapter
import resources.Drawables

/**
 * Its only outward effects are calls to the listener's onApply and onRemove.
 */
class PromoCodeDelegateAdapter(val onClick: PromoCodeListener) :
    BaseDelegateAdapter<PromoCodeItem>() {

    /**
     * Claims a position only when the element there is a PromoCodeItem; an out-of-range position
     * throws from the list access.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PromoCodeItem
    }

    /**
     * Inflates with attachToParent false, leaving the list to attach the view.
     */
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BottomSheetBinding = BottomSheetBinding.inflate(layoutInflater, parent, false)

    /**
     * Binds to the view that already exists and replaces its Compose content each time an item is
     * bound.
     */
    override fun onBindViewHolder(
        item: PromoCodeItem,
        holder: BaseDelegateAdapter.ViewHolder
    ) = with(BottomSheetBinding.bind(holder.view)) {
        composeView.setContent {
            // remember keeps this holder across recompositions of this content, but the branches
            // below overwrite it during composition from the current basket state.
            val textEditState = remember { mutableStateOf<EditTextState>(EditTextState.Empty) }

            val basketState = item.state.value

            // Error shows the ApiFailure message, or an empty string when the failure is another
            // type or has no message. PromoApplied and Loading both show Loading, and null shows
            // Empty. Any other state keeps the last value, which is Empty at first.
            if (basketState is BasketState.Error) {
                // The state is read again and both casts are safe, so a non-ApiFailure failure
                // gives null here instead of throwing.
                val msg = (item.state.value as? BasketState.Error)?.failure as? ApiFailure
                textEditState.value = EditTextState.Error(msg?.msg ?: "")
            } else if (basketState is PromoApplied || basketState is BasketState.Loading) {
                textEditState.value = EditTextState.Loading
            } else if (basketState == null) {
                textEditState.value = EditTextState.Empty
            }
            AppTheme {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "Промокод",
                        style = AppTextStyles.HeadlineTextStyle(18.sp).toTextStyle()
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The field is bound both ways to item.textFieldValue, and clearing it
                        // stores a fresh, empty TextFieldValue on the item.
                        EditTextCell(
                            modifier = Modifier.weight(1f),
                            value = item.textFieldValue.value,
                            onValueChange = { item.textFieldValue.value = it },
                            onClear = { item.textFieldValue.value = TextFieldValue() },
                            trailingIcon = {},
                            placeholder = "Введите промокод",
                            state = textEditState.value
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // This reads the state again to choose the trailing control. Error and the
                        // else branch build the same apply button, so a rejected code can be
                        // resent unchanged, and null or unknown states also offer apply.
                        when (item.state.value) {
                            is PromoApplied -> {
                                Icon(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .clip(shape = RoundedCornerShape(12.dp))
                                        .clickable {
                                            // Removal takes no argument; the listener decides
                                            // which promo to drop.
                                            onClick.onRemove()
                                        }
                                        .padding(12.dp),
                                    painter = painterResource(id = Drawables.icRemove),
                                    tint = AppColors.iconTint(),
                                    contentDescription = null
                                )
                            }

                            // Loading is matched by equality, not by type, unlike PromoApplied and
                            // Error.
                            BasketState.Loading -> {
                                // At 26dp the spinner is smaller than the 40dp buttons, so it is
                                // centred vertically in the row.
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(26.dp)
                                        .align(Alignment.CenterVertically)
                                )
                            }

                            is BasketState.Error -> {
                                Icon(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .background(
                                            AppColors.surface(),
                                            shape = RoundedCornerShape(12.dp)
                                        )
                                        .clip(shape = RoundedCornerShape(12.dp))
                                        .clickable {
                                            // Sends the text exactly as typed, with no trimming or
                                            // empty check here.
                                            onClick.onApply(item.textFieldValue.value.text)
                                        }
                                        .padding(12.dp),
                                    painter = painterResource(id = Drawables.icApply),
                                    tint = AppColors.iconPrimary(),
                                    contentDescription = null
                                )
                            }

                            else -> {
                                Icon(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .background(
                                            AppColors.surface(),
                                            shape = RoundedCornerShape(12.dp)
                                        )
                                        .clip(shape = RoundedCornerShape(12.dp))
                                        .clickable {
                                            onClick.onApply(item.textFieldValue.value.text)
                                        }
                                        .padding(12.dp),
                                    painter = painterResource(id = Drawables.icApply),
                                    tint = AppColors.iconPrimary(),
                                    contentDescription = null
                                )
                            }
                        }
                    }

                    // The card depends on the subtitle alone, so a title with no subtitle is never
                    // shown. This check also lets item.promoCode be used below without a null
                    // check.
                    if (item.promoCode?.subtitle != null) {
                        Surface(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = AppColors.divider(),
                            elevation = 2.dp
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                val title = item.promoCode.title
                                // The title is optional; without it, the card holds only the
                                // subtitle text and no spacer.
                                if (title != null) {
                                    Text(
                                        text = title,
                                        style = AppTextStyles.HeadlineTextStyle(16.sp).toTextStyle()
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                }

                                // The subtitle's text can still be null, in which case the card
                                // shows only the title, or nothing.
                                item.promoCode.subtitle?.text?.let {
                                    Text(
                                        text = it,
                                        style = AppTextStyles.BodyTextStyle2(16.sp).toTextStyle()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
