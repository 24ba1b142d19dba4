/*
 * Adds a 24 dp square of empty space to a lazy list item. As a LazyItemScope extension,
 * renderSpacerItem runs only inside an item's content.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsOrderDetailsListKt2 {
  @Composable
  fun LazyItemScope.renderSpacerItem() {
    Spacer(Modifier.size(24.dp))
  }

  companion object {
    /**
     * Created once and shared by every caller.
     */
    val instance: ComposableSingletonsOrderDetailsListKt2 =
        ComposableSingletonsOrderDetailsListKt2()
  }
}
