/*
 * Renders a collapsible card with a fixed heading, an icon and the given description, which starts
 * out visible. One remembered Boolean drives both the fade of the description and the rotation of
 * the arrow button, so a tap on the button flips that flag and both effects follow it. Below the
 * card, a separate strip is drawn on the screen background.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.components

import resources.Drawables
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor as cardBackground
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.AppColors.iconTint
import ru.renrevo.common.ui.core.subBackgroundColor as screenBackground

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller's modifier goes to the inner card column, not the outer one, so anything passed in
 * affects only the card, while the outer column always fills the width.
 */
@androidx.compose.runtime.Composable
public fun DescriptionEatQuickly(
  modifier: Modifier = Modifier,
  description: String,
) {
  // Starts as true, so the description is shown on first composition; remember keeps the flag
  // across recompositions but not after leaving the composition.
  var expanded by remember { mutableStateOf(true) }
  // The arrow is turned over while the description is shown
  val rotation by animateFloatAsState(
    targetValue = if (expanded) 180f else 0f,
    animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing),
  )
  // Places the card and the bottom strip 8 dp apart, with the screen background showing in the
  // gap.
  Column(
    modifier = Modifier.fillMaxWidth()
      .background(screenBackground()),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // Only the bottom corners are rounded (16 dp), so the card's top edge stays square.
    Column(
      modifier = modifier.fillMaxWidth()
        .background(
          color = cardBackground(),
          shape = RoundedCornerShape(
            bottomEnd = 16.dp,
            bottomStart = 16.dp,
          ),
        )
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = "Ешь скорее",
          style = getStyleText(TextSize.Heading(16.sp)),
        )
        Spacer(
          modifier = Modifier.width(4.dp),
        )
        Image(
          painter = painterResource(Drawables.eatQuicklyIcon),
          contentDescription = null,
        )
        // Weight 1 takes all leftover row width, which pushes the button to the far end after the
        // heading and icon.
        Spacer(
          modifier = Modifier.weight(weight = 1f,
            fill = true),
        )
        // Clip comes before clickable and background, so the press effect and the fill stay inside
        // the 10 dp rounded square.
        Box(
          modifier = Modifier.size(40.dp)
            .clip(shape = RoundedCornerShape(10.dp))
            .clickable {
              // Flipping the flag also retargets the rotation: going from true (180°) to false
              // animates the arrow to 0° over 500 ms.
              expanded = !expanded
            }
            .background(
              color = screenBackground(),
              shape = RoundedCornerShape(
                10.dp,
              ),
            ),
          contentAlignment = Alignment.Center,
        ) {
          // Only the icon is rotated, so the 40 dp button box stays still while the arrow turns.
          Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.rotate(
              rotation,
            ),
            tint = iconTint(),
          )
        }
      }
      // When expanded becomes false, the description fades out and is then removed from layout, so
      // the card shrinks to the heading row.
      AnimatedVisibility(
        visible = expanded,
        enter = fadeIn(),
        exit = fadeOut(),
      ) {
        Text(
          text = description,
          modifier = Modifier.fillMaxWidth(),
          style = getStyleText(TextSize.Body(16.sp)),
        )
      }
    }
    // Strip with rounded top corners below the card
    Box(
      modifier = Modifier.fillMaxWidth()
        .height(16.dp)
        .background(
          color = cardBackground(),
          shape = RoundedCornerShape(
            topEnd = 16.dp,
            topStart = 16.dp,
          ),
        ),
    )
  }
}
