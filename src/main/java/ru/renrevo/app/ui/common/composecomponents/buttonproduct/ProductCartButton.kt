/*
 * Draws a product's cart control in one of three forms chosen from a ProductCartButtonUi: a
 * spinner while loading, a quantity/weight stepper when that state is present, or a rounded action
 * button otherwise. The checks run in that order, so loading hides any quantity state, and a
 * quantity state hides title, note and button type. All three forms use a 42 dp height with 8 dp
 * vertical padding, so switching between them keeps the control the same height unless a note is
 * shown.
 */
package ru.renrevo.app.ui.common.composecomponents.buttonproduct

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightContainer
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.disableColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.product.AddToBasketTypes

@Composable
fun ProductCartButton(
    modifier: Modifier = Modifier,
    buttonUi: ProductCartButtonUi,
    onButtonClick: () -> Unit
) {
    if (buttonUi.loading) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp)
                .height(42.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = mediumGray
            )
        }
    } else if (buttonUi.quantityWeightUi != null) {
        // onClick, onClickPlus and onClickMinus all get the same lambda, so the caller cannot tell
        // a plus from a minus by the callback alone.
        QuantityWeightContainer(
            modifier = modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(42.dp),
            stateUi = buttonUi.quantityWeightUi,
            onClick = onButtonClick,
            onClickPlus = onButtonClick,
            onClickMinus = onButtonClick
        )
    } else {
        val type = buttonUi.buttonType
        // Only NotAvailable disables the click, so a null buttonType still yields a clickable
        // button.
        val enabled = type != AddToBasketTypes.NotAvailable
        // NotAvailable gets the disabled background, and every other type, null included, uses
        // mediumGray.
        val bg = if (type == AddToBasketTypes.NotAvailable) {
            disableColor()
        } else {
            mediumGray
        }

        // NotAvailable reuses the basket icon, so it differs from AddToBasket only by background
        // and disabled click. Any other type, or null, shows no icon.
        val drawable = when (type) {
            AddToBasketTypes.AddToBasket -> DrawableIds.ic_basket
            AddToBasketTypes.SelectDate -> DrawableIds.ic_select_date
            AddToBasketTypes.InStores -> DrawableIds.ic_in_stores
            AddToBasketTypes.NotAvailable -> DrawableIds.ic_basket
            else -> null
        }
        // Here the caller's modifier goes on the column, not the row, so its constraints also
        // cover the note.
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Clip comes before clickable so the ripple stays inside the rounded corners. The
            // outer padding lies outside the click area, and the last 8 dp padding lies inside the
            // background.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .height(42.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        enabled = enabled,
                        onClick = { onButtonClick() }
                    )
                    .background(bg, RoundedCornerShape(8.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The spacer is added only with an icon, so a title alone is not shifted.
                drawable?.let {
                    Image(painterResource(it), contentDescription = null)
                    Spacer(Modifier.width(4.dp))
                }
                // The title is cut to one line with an ellipsis. With no title and no icon, the
                // row is an empty clickable bar.
                buttonUi.title?.let {
                    Text(
                        text = it,
                        modifier = Modifier,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = getStyleText(TextSize.Button(12.sp))
                    )
                }
            }
            // The note sits below the row and adds height only when present.
            buttonUi.note?.let {
                Text(
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = getStyleText(TextSize.Regular(12.sp))
                )
            }
        }
    }
}
