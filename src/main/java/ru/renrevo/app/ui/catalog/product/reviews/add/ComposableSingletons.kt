/*
 * Holds one shared composable lambda for a BoxScope that draws the review icon tinted medium gray,
 * with a null content description so accessibility services treat it as decorative.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import resources.Drawables
import ru.renrevo.common.ui.core.mediumGray

object ComposableSingletons {
  /**
   * Declared as var, so callers can reassign this shared lambda.
   */
  var lambda1: @Composable BoxScope.() -> Unit = {
    Image(
      painter = painterResource(Drawables.reviewIcon),
      contentDescription = null,
      colorFilter = ColorFilter.tint(mediumGray)
    )
  }
}
