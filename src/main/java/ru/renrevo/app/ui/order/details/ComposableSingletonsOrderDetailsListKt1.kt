/*
 * Adds a 24 dp by 24 dp empty Spacer to a lazy list item. Because it is a LazyItemScope extension,
 * it can only be called inside an item's content.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsOrderDetailsListKt1 {
  @Composable
  fun LazyItemScope.renderSpacerItem() {
    Spacer(Modifier.size(24.dp))
  }

  companion object {
    /**
     * Created once and shared by every caller.
     */
    val instance: ComposableSingletonsOrderDetailsListKt1 =
        ComposableSingletonsOrderDetailsListKt1()
  }
}
