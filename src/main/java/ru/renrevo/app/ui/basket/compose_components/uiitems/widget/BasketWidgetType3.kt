/*
 * Draws a fixed-height basket card: a cropped image fills a rounded box, and a column of optional
 * title, subtitle and button-style label sits over it. Each text block shows only when its value
 * is present or its flag is set, and the caller supplies every color.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.textStyle

@Composable
fun BasketWidgetType3(
  modifier: Modifier = Modifier,
  image: String?,
  title: String?,
  colorTextTitle: Color,
  subTitle: String?,
  colorTextSubTitle: Color,
  buttonText: String?,
  colorButtonBg: Color,
  colorButtonText: Color,
  buttonActionVisible: Boolean,
) {


  // The background is drawn before the clip, so the theme color fills the rounded shape and the
  // clip trims the image and text to the same 16dp corners.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(122.dp)
      .background(
        color = backgroundColor(),
        shape = RoundedCornerShape(size = 16.dp)
      )
      .clip(RoundedCornerShape(size = 16.dp))

  ) {

    // A null image becomes an empty model, and the empty loading slot draws nothing, so the
    // background color shows until the picture arrives.
    SubcomposeAsyncImage(
      model = image ?: "",
      contentDescription = null,
      modifier = Modifier
        .fillMaxSize()
        .clip(RoundedCornerShape(size = 16.dp)),
      loading = {},
      contentScale = ContentScale.Crop,
    )

    // Declared after the image inside the Box, so it draws on top of it; the 56dp end padding
    // keeps the text off the card's right side.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 24.dp, end = 56.dp)
    ) {

      if (!title.isNullOrEmpty()) {
        Text(
          text = title,
          style = textStyle(TextSize.Title(16.sp)).copy(color = colorTextTitle)
        )

        Spacer(Modifier.height(8.dp))
      }

      if (!subTitle.isNullOrEmpty()) {
        Text(
          text = subTitle,
          style = textStyle(TextSize.Subtitle(14.sp)).copy(color = colorTextSubTitle)
        )

        Spacer(Modifier.height(8.dp))
      }

      // Only the flag decides this label, so a null buttonText still gives an empty padded pill;
      // after a subtitle the gap is 8dp plus 4dp, or 12dp.
      if (buttonActionVisible) {
        Spacer(Modifier.height(4.dp))
        Text(
          text = buttonText ?: "",

          modifier = Modifier
            .wrapContentWidth()
            .background(
              color = colorButtonBg,
              shape = RoundedCornerShape(size = 8.dp)
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),

          style = textStyle(TextSize.Button(12.sp)).copy(color = colorButtonText)
        )
      }

    }

  }

}
