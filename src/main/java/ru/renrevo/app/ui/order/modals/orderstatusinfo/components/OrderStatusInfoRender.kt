/*
 * Lays out a centered column of an optional circled icon tinted by order status, an optional
 * title, an optional body and a button that calls onClick. A null value skips only its own
 * element, while the fixed spacers between elements stay in place.
 */
package ru.renrevo.app.ui.order.modals.orderstatusinfo.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.StringResources
import ru.renrevo.app.ui.order.details.models.OrderStatusState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.style
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

@Composable
fun render(
  title: String?,
  body: String?,
  status: OrderStatusState?,
  icon: Int?,
  onClick: () -> Unit
) {
  Column(
    modifier = Modifier.padding(vertical = 24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // With no icon, nothing is drawn here, but the 16dp spacer below still leaves space at the
    // top.
    icon?.let {
      // Modifier order matters: the outer 16dp padding sits outside the circle, the border and
      // fill make the circle, and the inner 12dp padding keeps the glyph inside it. Active gets a
      // mediumGray border and mainTextColor tint; any other status, or null, gets
      // subBackgroundColor and subText1Color.
      Icon(
        modifier = Modifier
          .padding(horizontal = 16.dp, vertical = 0.dp)
          .border(
            width = 2.dp,
            color = if (status == OrderStatusState.Active) mediumGray else subBackgroundColor(),
            shape = CircleShape
          )
          .background(
            color = status?.getColor() ?: backgroundColor(),
            shape = CircleShape
          )
          .padding(12.dp),
        painter = painterResource(it),
        tint = if (status == OrderStatusState.Active) mainTextColor() else subText1Color(),
        contentDescription = null
      )
    }
    Spacer(Modifier.height(16.dp))
    title?.let {
      // With a title, the gap above it is 16 + 16 = 32dp; without one, only the 16dp spacer above
      // remains.
      Spacer(Modifier.height(16.dp))
      Text(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        style = TextSize.Title(18.sp).style(),
        textAlign = TextAlign.Center,
        text = title
      )
    }
    // This 4dp gap is always added, so with no title and no body the column has 16 + 4 + 32 = 52dp
    // of spacers above the button.
    Spacer(Modifier.height(4.dp))
    body?.let {
      Text(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        style = TextSize.Body(14.sp).style(),
        textAlign = TextAlign.Center,
        text = body
      )
    }
    Spacer(Modifier.height(32.dp))
    // The button state is remembered, so it starts as Enabled and keeps the same state object
    // across recompositions.
    ActionButton(
      text = stringResource(StringResources.orderStatusInfoButton),
      mode = ActionButtonModes.Soft(),
      onClick = { onClick() },
      state = remember { mutableStateOf(ActionButtonStates.Enabled) }
    )
  }
}
