/*
 * Adds a 24 dp by 24 dp empty Spacer to a lazy list item. Being a LazyItemScope extension, it is
 * callable only within an item's content.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsOrderDetailsListKt3 {
  @Composable
  fun LazyItemScope.renderSpacerItem() {
    Spacer(Modifier.size(24.dp))
  }

  companion object {
    /**
     * Created once and shared by every caller.
     */
    val instance: ComposableSingletonsOrderDetailsListKt3 =
        ComposableSingletonsOrderDetailsListKt3()
  }
}
