package ru.renrevo.app.ui.basket.modal.endpreorder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
private fun EndPreOrderInfoScreen(
  title: String?,
  description: String?,
  clickShowInfo: () -> Unit,
  clickOk: () -> Unit,
) {
  val padding = 16.dp
  val smallPadding = 8.dp
  val iconSize = 47.dp
  val bigPadding = 32.dp
  val buttonMinHeight = 48.dp

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = padding),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Back click is ignored, so only the two buttons report user actions.
    TopBarBottomSheet(
      modifier = Modifier.padding(top = smallPadding),
      title = null,
      onBackClick = {}
    )
    Spacer(modifier = Modifier.size(bigPadding))

    Image(
      modifier = Modifier.size(iconSize),
      painter = painterResource(id = R.drawable.ic_end_pre_order_info),
      contentDescription = null,
      contentScale = ContentScale.Crop,
    )

    Spacer(modifier = Modifier.size(padding))
    // Texts sit 32dp from each screen edge (16dp column padding plus 16dp own padding), while the
    // buttons below are inset only 16dp.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = padding),
      text = title ?: String.emptyString(),
      style = getStyleText(TextSize.Title(20.sp)),
      textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.size(smallPadding))

    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = padding),
      text = description ?: String.emptyString(),
      style = getStyleText(TextSize.Body(16.sp)),
      textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.size(bigPadding))

    // Both buttons take weight 1f, so they split the width equally after the 8dp gap. On a
    // 360dp-wide screen, 360 - 32 = 328, minus 8 = 320, so each button is 160dp.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(smallPadding)
    ) {
      ActionButtonWithStates(
        modifier = Modifier
          .heightIn(min = buttonMinHeight)
          .weight(1f),
        text = "Подробнее",
        mode = ActionButtonModes.Soft(),
        state = ActionButtonStates.Enabled,
        action = { clickShowInfo() },
      )

      ActionButtonWithStates(
        modifier = Modifier
          .heightIn(min = buttonMinHeight)
          .weight(1f),
        text = "Понятно",
        mode = ActionButtonModes.Green(),
        state = ActionButtonStates.Enabled,
        action = { clickOk() },
      )
    }

    Spacer(modifier = Modifier.size(padding))
  }
}
